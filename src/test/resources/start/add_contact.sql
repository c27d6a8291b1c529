-- Add-contact screen: 447400123456 has an account on the server; 447400654321 is saved in the phonebook.
INSERT INTO server_accounts (number, jid) VALUES ('447400123456', '447400123456@s.whatsapp.net');
INSERT INTO contacts (jid, number, display_name, phonebook_name, is_registered) VALUES ('447400654321@s.whatsapp.net', '447400654321', 'Ann', 'Ann', 1);
