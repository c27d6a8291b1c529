package com.quabevik.messaging;

/**
 * Queues chat actions for the server (MessageSender.actionQueue).
 */
public class ActionQueue {
}
