INSERT INTO contacts (jid, number, display_name, is_registered) VALUES ('447700900123@s.whatsapp.net', '447700900123', 'Ada', 1);
INSERT INTO messages (_id, chat_jid, key_id, from_me, sender_jid, media_type, data, timestamp) VALUES (1, 'status@broadcast', 'S1', 0, '447700900123@s.whatsapp.net', 'text', 'First status', 1765000000000);
INSERT INTO messages (_id, chat_jid, key_id, from_me, sender_jid, media_type, data, timestamp) VALUES (2, 'status@broadcast', 'S2', 0, '447700900123@s.whatsapp.net', 'text', 'Second status', 1765000060000);
INSERT INTO messages (_id, chat_jid, key_id, from_me, sender_jid, media_type, data, timestamp) VALUES (3, 'status@broadcast', 'S3', 0, '447700900123@s.whatsapp.net', 'text', 'Third status', 1765000120000);
INSERT INTO statuses (jid, last_seen_id) VALUES ('447700900123@s.whatsapp.net', 1);
