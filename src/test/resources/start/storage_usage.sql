-- Storage usage: one chat with texts, photos, a video, an audio note, a document and a location.
INSERT INTO contacts (jid, display_name) VALUES ('447700900123@s.whatsapp.net', 'Maya Lind');
INSERT INTO messages (chat_jid, key_id, media_type, media_size, data) VALUES ('447700900123@s.whatsapp.net', 'm1', 'text', 0, 'Hi');
INSERT INTO messages (chat_jid, key_id, media_type, media_size, data) VALUES ('447700900123@s.whatsapp.net', 'm2', 'text', 0, 'See you');
INSERT INTO messages (chat_jid, key_id, media_type, media_size) VALUES ('447700900123@s.whatsapp.net', 'm3', 'image', 1500000);
INSERT INTO messages (chat_jid, key_id, media_type, media_size) VALUES ('447700900123@s.whatsapp.net', 'm4', 'image', 2500000);
INSERT INTO messages (chat_jid, key_id, media_type, media_size) VALUES ('447700900123@s.whatsapp.net', 'm5', 'video', 12000000);
INSERT INTO messages (chat_jid, key_id, media_type, media_size) VALUES ('447700900123@s.whatsapp.net', 'm6', 'audio', 300000);
INSERT INTO messages (chat_jid, key_id, media_type, media_size) VALUES ('447700900123@s.whatsapp.net', 'm7', 'document', 800000);
INSERT INTO messages (chat_jid, key_id, media_type, data) VALUES ('447700900123@s.whatsapp.net', 'm8', 'location', 'Harbour');
