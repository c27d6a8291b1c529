INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('15550100001@s.whatsapp.net', '15550100001', 'Alice Moreau', 1);
INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('15550100002@s.whatsapp.net', '15550100002', 'Bruno Keller', 1);
INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('15550100003@s.whatsapp.net', '15550100003', 'Chiara Rossi', 1);
INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('15550100004@s.whatsapp.net', '15550100004', 'Dmitri Ivanov', 1);
INSERT INTO blocked (jid) VALUES ('15550100002@s.whatsapp.net');
INSERT INTO group_participants (group_jid, member_jid) VALUES ('120363000000000042@g.us', '15550100001@s.whatsapp.net');
INSERT INTO group_participants (group_jid, member_jid) VALUES ('120363000000000042@g.us', '15550100004@s.whatsapp.net');
