/*
 * The constant's name appears in the query's log line, as in "contact-sync/ADD_QUERY".
 */
package com.quabevik.contact.sync;

/** Why a contact query is sent. */
public enum SyncRequestType {
    ADD_QUERY
}
