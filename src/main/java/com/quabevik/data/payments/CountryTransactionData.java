/*
 * Immutable value built by TransactionRepository.read when at least one of the country status,
 * expiry or handle columns has a value; otherwise a transaction has no country data. The getters
 * only expose the fields set in the constructor.
 */
package com.quabevik.data.payments;

/** The country's part of a transaction: its own status, the payment handles and the expiry time. */
public final class CountryTransactionData {
    private final int status;
    private final String senderHandle;
    private final String receiverHandle;
    private final long expiryTimestamp;

    public CountryTransactionData(int status, String senderHandle, String receiverHandle, long expiryTimestamp) {
        this.status = status;
        this.senderHandle = senderHandle;
        this.receiverHandle = receiverHandle;
        this.expiryTimestamp = expiryTimestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getSenderHandle() {
        return senderHandle;
    }

    public String getReceiverHandle() {
        return receiverHandle;
    }

    public long getExpiryTimestamp() {
        return expiryTimestamp;
    }
}
