package com.quabevik.messaging;

/**
 * Deletes a chat's messages (MessageSender.messageDeleter).
 */
public class MessageDeleter {
}
