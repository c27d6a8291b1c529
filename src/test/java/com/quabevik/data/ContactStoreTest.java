package com.quabevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quabevik.BlockList;
import com.quabevik.TestData;
import com.quabevik.contact.ContactNames;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactStoreTest {
    private final JidFactory jids = JidFactory.getInstance();

    @Test
    public void contactsAreReadAndNamed() {
        TestData.sql(
            "INSERT INTO contacts (jid, number, display_name, phonebook_name, is_registered)"
                + " VALUES ('1@s.whatsapp.net', '1', 'Ann', 'Ann Lee', 1)",
            "INSERT INTO contacts (jid, number, display_name) VALUES ('2@s.whatsapp.net', '2', 'Bo')",
            "INSERT INTO contacts (jid, number) VALUES ('3@s.whatsapp.net', '3')");
        ContactNames names = ContactNames.getInstance();

        Contact ann = ContactStore.getInstance().getContact(jids.parse("1@s.whatsapp.net"));
        assertEquals(jids.parse("1@s.whatsapp.net"), ann.jid);
        assertTrue(ann.isRegistered);
        assertEquals("Ann Lee", names.getDisplayName(ann));

        Contact bo = ChatStore.getInstance().getContact("2@s.whatsapp.net");
        assertNull(bo.phonebookEntry);
        assertFalse(bo.isRegistered);
        assertEquals("Bo", names.getDisplayName(bo));
        assertEquals("+3", names.getDisplayName(ContactsManager.getInstance().getContact("3@s.whatsapp.net")));

        assertNull(ContactStore.getInstance().getContact("4@s.whatsapp.net"));
        assertNull(jids.parse("no-server@"));
    }

    @Test
    public void blockListKeepsItsMarks() {
        BlockList blockList = BlockList.getInstance();
        Jid jid = blockList.jidFactory.fromString("5@s.whatsapp.net");
        assertFalse(blockList.isBlocked(jid));
        blockList.markBlocked(jid);
        blockList.markBlocked(jid);
        assertTrue(blockList.isBlocked(jids.parse("5@s.whatsapp.net")));
        blockList.markUnblocked(jid);
        assertFalse(blockList.isBlocked(jid));
    }
}
