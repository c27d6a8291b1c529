-- Payment details: a completed payment (key_id p1) and a failed one with error code 1004 (key_id p2).
INSERT INTO contacts (jid, display_name) VALUES ('919800000001@s.whatsapp.net', 'Asha Rao');
INSERT INTO bank_accounts VALUES ('m1', 'State Bank', '001234567890');
INSERT INTO messages (chat_jid, key_id, from_me, data) VALUES ('919800000001@s.whatsapp.net', 'p1', 1, 'Dinner');
INSERT INTO payment_transactions (key_remote_jid, key_from_me, key_id, id, type, status, amount, currency, timestamp, receiver_jid, method_id, bank_transaction_id) VALUES ('919800000001@s.whatsapp.net', 1, 'p1', 't1', 1, 405, '250', 'INR', 1700000000000, '919800000001@s.whatsapp.net', 'm1', '331845901234');
INSERT INTO payment_transactions (key_remote_jid, key_from_me, key_id, id, type, status, error_code, amount, currency, timestamp, receiver_jid, method_id) VALUES ('919800000001@s.whatsapp.net', 1, 'p2', 't2', 1, 406, '1004', '1200', 'INR', 1700000600000, '919800000001@s.whatsapp.net', 'm1');
