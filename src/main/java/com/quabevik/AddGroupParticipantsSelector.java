/*
 * Contact picker for adding participants to an existing group. onCreate reads the group id from
 * the "gid" extra and loads its current participants into alreadyInGroup. That set then greys out
 * their rows, ignores taps on them and lowers the selection limit. Blocked contacts are also
 * greyed out with an unblock hint, and onContactBlocked offers an unblock dialog. Done returns the
 * selected contacts in the "contacts" extra.
 */
package com.quabevik;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import android.support.v4.content.ContextCompat;
import com.quabevik.data.Contact;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;
import com.whatsapp.util.Checks;

import java.util.HashSet;
import java.util.Set;

public class AddGroupParticipantsSelector extends ContactListActivity
{
  /**
   * Filled once in onCreate; stays empty when the intent carries no parsable group id.
   */
  private final Set<Jid> alreadyInGroup = new HashSet<>();
  private final JidFactory jidFactory = JidFactory.getInstance();
  private final GroupInfoStore groupParticipantsStore = GroupInfoStore.getInstance();

  public final void bindContactRow(ContactListActivity.ViewHolder holder, Contact contact)
  {
    super.bindContactRow(holder, contact);
    // Members and blocked contacts get a disabled row with a visible status line. Membership wins
    // the text choice, so a blocked member shows already-in-group.
    if((alreadyInGroup.contains(contact.jid)) || (blockList.isBlocked(contact.jid)))
    {
      holder.statusView.setText(locale.getString(alreadyInGroup.contains(contact.jid)?
        R.string.contact_already_in_group:
        R.string.tap_unblock));
      holder.rowView.setEnabled(false);
      holder.statusView.setVisibility(View.VISIBLE);
      holder.nameView.applyTextColor(ContextCompat.getColor(this,
        R.color.list_item_disabled));
    } else
    {
      holder.nameView.applyTextColor(ContextCompat.getColor(this,
        R.color.list_item_title));
    }
  }

  public final void onContactSelected(Contact contact)
  {
    // Taps on existing members are dropped before reaching the base selection logic.
    if(!this.alreadyInGroup.contains(contact.jid))
    {
      super.onContactSelected(contact);
    }
  }

  protected final void onContactBlocked(Contact contact)
  {
    // The message includes the contact's display name, and the callback is built for this
    // contact's JID.
    UnblockDialogFragment.newInstance(
      locale.formatString(
        R.string.unblock_before_add_group,
        new Object[] {names.getDisplayName(contact)
        }
    ),
      R.string.blocked_title,
      false, UnblockDialogFragment.createCallback(
        this, blockList, Checks.notNull(
          contact.jid)))
      .show(getSupportFragmentManager(), null);
  }

  protected final int getTitleResId()
  {
    return R.string.add_paticipants;
  }

  protected final int getLimitPluralsResId()
  {
    return R.plurals.groupchat_reach_limit;
  }

  protected final int getMaxSelectable()
  {
    // Existing members use up slots; a group with 10 members allows 10 fewer picks than
    // MAX_PARTICIPANTS.
    return GroupLimits.MAX_PARTICIPANTS - this.alreadyInGroup.size();
  }

  protected final int getMinSelectable()
  {
    // A minimum of zero lets Done finish with nothing selected.
    return 0;
  }

  protected final int getDoneResId()
  {
    return R.string.done;
  }

  protected final Drawable getFabDrawable()
  {
    return ContextCompat.getDrawable(this,
      R.drawable.ic_fab_check);
  }

  protected final void onCountChanged(int total) {}

  protected final void onDonePressed()
  {
    Intent intent = new Intent();
    intent.putExtra("contacts", getSelectedContacts());
    setResult(RESULT_OK, intent);
    finish();
  }

  public void onCreate(Bundle savedInstance)
  {
    super.onCreate(savedInstance);

    final Jid groupJid;
    String groupId = getIntent().getStringExtra("gid");
    // Participants are only loaded when the "gid" extra parses to a JID.
    groupJid = jidFactory.parse(groupId);
    if(groupJid != null)
    {
      this.alreadyInGroup.addAll(this.groupParticipantsStore.getGroupInfo(groupJid).getParticipantJids());
    }
  }
}
