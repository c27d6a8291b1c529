INSERT INTO contacts (jid, number, display_name) VALUES ('447700900111@s.whatsapp.net', '447700900111', 'Ann Archer');
INSERT INTO contacts (jid, number, display_name) VALUES ('447700900222@s.whatsapp.net', '447700900222', 'Bob Baker');
INSERT INTO contacts (jid, number, display_name) VALUES ('447700900333@s.whatsapp.net', '447700900333', 'Cy Cole');
INSERT INTO chats (jid, archived) VALUES ('447700900111@s.whatsapp.net', 1);
INSERT INTO chats (jid, archived) VALUES ('447700900222@s.whatsapp.net', 0);
INSERT INTO chats (jid, archived) VALUES ('447700900333@s.whatsapp.net', 1);
