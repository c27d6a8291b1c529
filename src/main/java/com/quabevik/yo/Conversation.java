/*
 * Static hooks called from a chat screen and its contact info screen restyle that screen from
 * stored preferences: action bar, footer, input box, buttons, bubbles, quoted previews, dates,
 * emoji popup and wallpaper. The lifecycle hooks after_onStart and after_onResume store the
 * current activity in convo, set the chat id through yo.setJID and cache picture and quote
 * settings in static fields. The per-row hooks such as setPicO, setCPic and setQView then read
 * those fields, so they depend on one of those hooks having run first. Colors come from
 * others.getColor, where -11 means "not set", and a gradient is used instead whenever
 * shp.getIsGradiet reports one. A chat lock is enforced by starting a lock activity for result
 * with request code 717 and comparing the returned code with the hash of the chat id.
 */
package com.quabevik.yo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevik.AudioClickListener;
import com.quabevik.CameraClickListener;
import com.quabevik.ContactClickListener;
import com.quabevik.GalleryClickListener;
import com.quabevik.LocationClickListener;
import com.quabevik.ViewProfilePhoto;
import com.quabevik.conversationrow.ConversationRowBase;
import com.quabevik.conversationrow.ConversationRowDocument;
import com.quabevik.wallpaper.WallPaperView;
import com.quabevik.youbasha.others;
import com.quabevik.youbasha.store.ColorStore;
import com.quabevik.youbasha.task.utils;
import com.quabevik.youbasha.ui.activity.CallsPrivacy;
import com.quabevik.youbasha.ui.activity.SwipeBackController;
import com.quabevik.youbasha.ui.activity.specPrivacy;
import com.quabevik.youbasha.ui.lockV2.LockOptions;
import com.quabevik.youbasha.ui.lockV2.LockUtils;
import com.whatsapp.protocol.FMessage;
import com.whatsapp.util.ClippingLayout;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

/**
 * Holds no instances; every member is static, so the state below is shared by whichever chat
 * screen last passed through after_onStart or after_onResume.
 */
public class Conversation {

    /**
     * Last result code delivered for request 717. after_onStart skips the lock screen when it
     * equals the chat id's hash, and after_onDestroy puts it back to -1 so the next opening asks
     * again.
     */
    private static int activityResultCode = -1;
    /**
     * Quote colors read in after_onResume and applied by setQView and setDividerBackground; -11
     * means keep the stock color.
     */
    private static int quotedNameColor, quotedTextColor, quotedDividerColor;
    /**
     * Chat activity set by after_onStart and after_onResume; most helpers here use it and throw or
     * do nothing while it is null.
     */
    static com.quabevik.Conversation convo;
    /**
     * Created empty on each after_onStart and filled by loadJidSet, which adds nothing while this
     * is still null.
     */
    static HashSet<String> jidSet;
    /**
     * Text of the contact name view, captured by applyNameProfile before the title is set.
     */
    private static String contactName;
    /**
     * Picture switches cached by after_onResume: picInside draws the picture inside the row
     * layout, while picBubbleEnabled means the separate picture frame built by setPicO is used
     * instead.
     */
    private static boolean contactPicEnabled, myPicEnabled, picInside, picBubbleEnabled;
    /**
     * picSize is in pixels; picStartLocation is the parsed pic_startlocation preference, matched
     * against layoutID in setCPic.
     */
    private static int picSize,picStartLocation;
    /**
     * Tinted input box background captured once by checkEntryBK, re-tinted on each start and
     * cleared on destroy.
     */
    private static Drawable inputBackground;
    /**
     * Set in after_onStart only when swipe back is enabled; otherwise it keeps whatever an earlier
     * start stored, initially null.
     */
    private static SwipeBackController swipeBackController = null;
    /**
     * Both bubble colors are read once, when the class is first initialized; -11 means the
     * preference is not set.
     */
    private static int leftBubbleColor  = others.getColor("ModChatLeftBubble", -11);
    private static int rightBubbleColor = others.getColor("ModChatRightBubble", -11);

    //resources ids
    private static int quotedTitleId = yo.getID("quoted_title", "id");
    private static int quotedTextId =  yo.getID("quoted_text", "id");
    private static int quotedColorId =  yo.getID("quoted_color", "id");
    private static final int emojiGroupLayoutId = yo.getID("emoji_group_layout", "id");
    private static final int div2Id =  yo.getID("div2", "id");
    private static final int footerToolbarId = yo.getID("footer_toolbar", "id");
    private static int pictureFrameId = yo.getID("picture_frame", "id");
    private static int pictureId = yo.getID("picture", "id");
    private static int seeMeId = yo.getID("seeeme", "id");
    private static int rightTextLayoutId = yo.getID("conversation_row_text_rightp", "layout");
    private static int leftTextLayoutId = yo.getID( "conversation_row_text_leftp", "layout");

    /**
     * Layout direction flag that decides which side the picture margins go on in after_onResume
     * and setPicO.
     */
    private static boolean isRtl =  utils.isArabic();
    private static int smallMarginPx = utils.dimenInDP(6);
    private static int largeMarginPx = utils.dimenInDP(10);
    /**
     * The picture and frame params objects are built once, on first need, and then reused for
     * every row; setPicO rewrites the margins of rightPicParams and defaultParams on each call.
     */
    private static LayoutParams defaultParams = null;
    private static LayoutParams rightPicParams = null;
    private static LayoutParams outgoingPicParams = null;
    private static LayoutParams incomingPicParams = null;
    private static LayoutParams wrapperParams = null;
    private static int conversationRowRootId = yo.getID("conversation_row_root", "id");
    private static int micOverlayId = yo.getID("mic_overlay", "id");
    /**
     * Margin returned by getBubbleMargin, with the caller's sign, when a row holds a picture
     * frame.
     */
    private static int bubbleMarginPx = utils.dimenInDP(40);

    /**
     * Tints a bubble drawable by multiplying it with a stored color and returns the same object. A
     * right bubble uses rightBubbleColor when that is set. Every other case falls to
     * leftBubbleColor, and when that is unset the drawable comes back untouched. So with only the
     * left color set, right bubbles take it too.
     */
    public static Drawable ModChatBubbleColor(boolean isRight, Drawable d) {
        int bColor;
        if (isRight && rightBubbleColor != -11)
            bColor = rightBubbleColor;
        else if (leftBubbleColor == -11) {
            return d;
        } else bColor = leftBubbleColor;
        // MULTIPLY scales the bubble art by the color and keeps its shading; opaque white would
        // leave it unchanged.
        PorterDuffColorFilter cf = new PorterDuffColorFilter(bColor, PorterDuff.Mode.MULTIPLY);
        d.setColorFilter(cf);
        return d;
    }

    /**
     * Uses a gradient when ModChatColor is stored as one, otherwise the solid color if it is set.
     * Both run on the UI thread through convo, so nothing happens before a chat has started.
     */
    public static void ModChatColor(android.support.v7.app.ActionBar actionBar) {
        if (convo == null)
            return;
        if (shp.getIsGradiet("ModChatColor"))
            convo.runOnUiThread(() -> setActionBarGradient(actionBar, "ModChatColor"));
        else {
            final int actionBarColor = others.getColor("ModChatColor", -11);
            if (actionBarColor != -11)
                convo.runOnUiThread(() -> setActionBarColor(actionBar, actionBarColor));
        }
    }

    /**
     * Uses date_right_color for own messages and date_left_color for all others, with a fixed
     * default when the key is unset.
     */
    private static int dateColor(FMessage fMessage) {
        return others.getColor(dep.isFromMe(fMessage) ? "date_right_color" : "date_left_color", Color.parseColor("#66000000"));
    }

    /**
     * Looks up a view by resource name in the current chat. Throws when no chat is set, and
     * returns null when the id is not in the layout.
     */
    private static View findConvoView(String resId) {
        if (convo == null) {
            throw new NullPointerException("convo is null");
        }
        int identifier = yo.getID(resId, "id");
        return convo.findViewById(identifier);
    }

    static String getChatJid(Activity activity) {
        String rj = null;
        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                boolean isGJ = false;

                if (intent.hasExtra("gid")) {
                    rj = intent.getStringExtra("gid");
                    isGJ = true;
                } else if (intent.hasExtra("jid")) {
                    rj = intent.getStringExtra("jid");
                    if (rj.contains("-") || rj.contains("@g.us")) {
                        isGJ = true;
                    }
                }

                // Runs even when no extra is present, so a previous chat's group flag is reset to
                // false.
                yo.setGroupBoolean(isGJ);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rj;
    }

    /**
     * Splits the current chat id through yo.getJidArray and adds every part to jidSet. The set is
     * created in after_onStart, which Android runs before onResume.
     */
    static void loadJidSet() {
        String jidAll = yo.jid();
        String[] allJids = yo.getJidArray(jidAll);
        if (allJids != null && jidSet != null) Collections.addAll(jidSet, allJids);
    }

    /**
     * Opens the lock flow for one chat. A locked chat goes straight to its lock screen with
     * options that disable the lock. An unlocked chat shows the lock type chooser with options to
     * set a password. In both cases the lock screen is told to just close after success.
     */
    private static void openJidLock(Activity activity, String jid) {
        boolean locked = LockUtils.isJIDLocked(jid);
        LockOptions options = new LockOptions()
                .setConversation(true)
                .setJID(jid)
                .setDisableLock(locked)
                .setChangePass(!locked)
                .setPassedIntent(null)
                .setJustCloseAfterSuccess(true);
        if (locked) {
            Intent intent = new Intent(activity, LockUtils.getLockTypeByJID(jid));
            intent.putExtra("lockoptions", options.getBundle());
            activity.startActivity(intent);
        } else {
            LockUtils.showAvailableLockTypes(activity, options);
        }
    }

    /**
     * Starts the lock flow, then rereads the lock state at 3.5, 7.5 and 11 seconds. The lock
     * screens are started without asking for a result, so these timed passes are what update the
     * on/off label and icon afterwards.
     */
    private static void scheduleLockDialogs(Activity activity, String jid, View v) {
        openJidLock(activity, jid);

        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(() -> refreshLockState(activity, jid), 3500);
        h.postDelayed(() -> refreshLockIcon(activity, jid), 7500);
        h.postDelayed(() -> refreshPasswordView(activity, jid), 11_000);
    }

    /**
     * Shows the lock row as on or off with matching text and icon; any failure, such as a missing
     * view, is printed and ignored.
     */
    private static void updatePasswordView(Activity activity, boolean locked) {
        try {
            String txt;
            int img;
            if (locked) {
                txt = yo.getString("abc_capital_on");
                img = yo.getID("ic_settings_account", "drawable");
            } else {
                txt = yo.getString("abc_capital_off");
                img = yo.getID("ic_2fa_disable", "drawable");
            }
            TextView pwdTxt = (TextView) activity.findViewById(yo.getID("modPasswordText", "id"));
            ImageView pwdImg = (ImageView) activity.findViewById(yo.getID("modPasswordLogo", "id"));
            pwdTxt.setText(txt);
            pwdImg.setImageResource(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog button handler that only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void setActionBarColor(android.support.v7.app.ActionBar actionBar, int color) {
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    private static void setActionBarGradient(android.support.v7.app.ActionBar actionBar, String name) {
        actionBar.setBackgroundDrawable(shp.getGradientDrawable(name));
    }

    /**
     * Tints the first compound drawable, the start icon, of an action menu item view.
     */
    private static void tintMenuIcon(ActionMenuItemView amiv, int color) {
        amiv.getCompoundDrawables()[0].setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Tints each menu item's action view with yo.mainpagercolor; a value of -1 (opaque white)
     * skips all tinting. ActionMenuItemView icons are tinted later, in a task posted to the view.
     * Items without an action view are left alone.
     */
    private static void tintMenuItems(Menu menu) {
        try {
            int mainPagerColor = yo.mainpagercolor();
            if (mainPagerColor == -1) return;
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                View actionView = menuItem.getActionView();
                if (actionView instanceof ImageButton) {
                    ((ImageButton) actionView).setColorFilter(mainPagerColor, PorterDuff.Mode.SRC_ATOP);
                } else if (actionView instanceof ImageView) {
                    ((ImageView) actionView).setColorFilter(mainPagerColor, PorterDuff.Mode.SRC_ATOP);
                } else if (actionView instanceof ActionMenuItemView) {
                    ActionMenuItemView amiv = (ActionMenuItemView) actionView;
                    amiv.post(() -> tintMenuIcon(amiv, mainPagerColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the group description preview. The first child of groupland gets the quote
     * background, and that child's second child is made transparent so it does not cover the
     * background. The title and url text then get the quoted name and text colors, each with a
     * fixed default.
     */
    private static void styleQuotedView(View groupland) {
        ViewGroup v = ((ViewGroup)((ViewGroup) groupland).getChildAt(0));
        View v2 = v.getChildAt(1);

        if (shp.getIsGradiet("quoted_bg_picker")) {
            GradientDrawable gd = shp.getGradientDrawable("quoted_bg_picker");
            v.setBackground(gd);
            v2.setBackgroundColor(Color.TRANSPARENT);
        } else {
            int color = others.getColor("quoted_bg_picker", -11);
            if (color != -11) {
                v.setBackgroundColor(color);
                v2.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        int titleColor = others.getColor("quoted_name_picker", Color.BLACK);
        TextView title = (TextView)  groupland.findViewById(yo.getID("title", "id"));
        title.setTextColor(titleColor);

        int urlColor = others.getColor("quoted_text_picker", Color.parseColor("#aa000000"));
        TextView urlT = (TextView)  groupland.findViewById(yo.getID("url", "id"));
        urlT.setTextColor(urlColor);
    }

    /**
     * Only the send and voice note buttons get a background tint. The default 0 is fully
     * transparent, and SRC_ATOP with a transparent color leaves the background as it was.
     */
    private static void tintSendButton(View v, String resId) {
        if (resId.equals("send") || resId.equals("voice_note_btn")) {
            int color = others.getColor("ModChaSendBKColor", 0);
            Drawable drawable = v.getBackground();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            v.setBackground(drawable);
        }
    }

    //Attach click listener
    private static void setAttachClickListener(ImageView imgView, String resId) {
        // Picks the listener by substring of the resource name. The first match in the order
        // gallery, camera, location, audio, contact wins, and a name with none of these keeps its
        // old listener. Errors while creating listeners are swallowed.
        try {
            if (resId.contains("gallery")) {
                imgView.setOnClickListener(GalleryClickListener.create(convo));
            } else if (resId.contains("camera")) {
                imgView.setOnClickListener(new CameraClickListener(convo));
            } else if (resId.contains("location")) {
                imgView.setOnClickListener(LocationClickListener.create(convo));
            } else if (resId.contains("audio")) {
                imgView.setOnClickListener(AudioClickListener.create(convo));
            } else if (resId.contains("contact")) {
                imgView.setOnClickListener(ContactClickListener.create(convo));
            }
        } catch (Exception ignored) {
        }
    }

    //Chat NameProfile
    private static void applyNameProfile(TextView value) {
        // Runs in a task posted from after_onStart. When names are hidden globally, or for this
        // chat through the NameProf_ key, the name view is made INVISIBLE, which keeps its space,
        // and the title is set to a fixed string. Otherwise the title is the captured name.
        contactName = value.getText().toString();
        if (yo.hideAllContactNames()
                || shp.getBooleanPriv("NameProf_" + yo.jid())) {
            value.setVisibility(View.INVISIBLE);
            yo.setConversationTitle(convo, "QuabeVik");
            return;
        }
        yo.setConversationTitle(convo, contactName);
    }

    //Specific Privacy Switch Listener
    private static void onSpecificPrivacyChanged(specPrivacy pvt, CompoundButton compoundButton, boolean b) {
        // Acts only when the new state differs from yo.wantsSpecific: turning the switch on calls
        // action, turning it off calls clear.
        if (b != yo.wantsSpecific()) {
            if (b) {
                pvt.action();
            } else {
                pvt.clear();
            }
        }
    }


    //onClick listener to open whatsapp profile
    private static void openProfileOnClick(String _jid, View v) {
        // Opens the profile photo screen for the given chat id; the clicked view is not used.
        convo.startActivity(createProfileIntent(_jid));
    }


    /**
     * Stores the switch state under the given private preference key.
     */
    private static void onPrefSwitchChanged(String default_pref, CompoundButton compoundButton, boolean b) {
        shp.setBooleanPriv(default_pref, b);
    }

    /**
     * Prepares one chat screen button found by resource name, and returns quietly when the current
     * layout has no such button. It gives the emoji button the layout's icon, attaches the attach
     * listener, tints send-style backgrounds and finally tints the image when the color key is
     * set.
     */
    private static void tintButtonById(String id, String colorToSet) {
        try {
            int resId = yo.getViewId(id);
            ImageView imgView = (ImageView) convo.findViewById(resId);
            if (imgView == null) return;

            // The emoji icon depends on the chosen entry layout; see eswitch.
            if (id.contains("emoji_picker_btn"))
                imgView.setImageResource(eswitch());

            setAttachClickListener(imgView, id);
            tintSendButton(imgView, id);

            // after_onStart calls this twice for emoji_picker_btn, first with ModChatBtnColor and
            // then with ModChatEmojiColor, so the emoji color wins when both are set.
            int color = others.getColor(colorToSet, -11);
            if (color != -11) {
                imgView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lock menu item: opens the lock flow for the current chat and consumes the click.
     */
    private static boolean onLockMenuClick(MenuItem mi) {
        openJidLock(convo, yo.jid());
        return true;
    }

    /**
     * Handles the lock screen that after_onStart starts with request 717. Its result code is
     * stored. Any code other than the chat id's hash, including a cancel, closes the chat. After a
     * matching code, after_onStart sees the same stored value and does not ask again until
     * after_onDestroy resets it.
     */
    public static void after_onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 717:
                activityResultCode = resultCode;
                if (resultCode != yo.jid().hashCode())
                    convo.finish();
                break;
        }
    }

    /**
     * Adds the extra menu entries on the UI thread; any failure is ignored.
     */
    public static void after_onCreateOptionsMenu(Menu menu) {
        try {
            convo.runOnUiThread(() -> addMenuItems(menu));
        } catch (Exception ignored) {}
    }

    /**
     * Resets the stored lock result so the next opening asks again, and drops the cached input
     * background that belongs to the closing activity's views.
     */
    public static void after_onDestroy(com.quabevik.Conversation convo2) {
        activityResultCode = -1;
        inputBackground = null;
    }

    /**
     * Stores the activity, reparses the chat id and caches every picture setting that the row
     * hooks read. Group chats use group_mypicV2 and show participant pictures by default. Single
     * chats use chat_mypicV2 and chat_contactpicV2.
     */
    public static void after_onResume(com.quabevik.Conversation convo3) {
        if (convo3 == null) {
            return;
        }
        convo = convo3;
        String jid = getChatJid(convo3);
        yo.setJID(jid);
        loadJidSet();
        boolean gj = yo.getGroupBoolean();

        myPicEnabled = shp.getBoolean(gj ? "group_mypicV2" : "chat_mypicV2");
        contactPicEnabled = gj ? shp.getBoolean("group_participants_picV2", true) : shp.getBoolean("chat_contactpicV2");
        picInside = shp.getBoolean("pic_inside", false);
        // The separate frame is used only when pictures are not drawn inside rows and at least one
        // side wants a picture. Example: pic_inside off, own picture off and contact picture on
        // gives true; pic_inside on gives false whatever the other two are.
        picBubbleEnabled = (!picInside && (contactPicEnabled || myPicEnabled));
        int picsize = shp.getPrefInt("pic_chat_size_pickerV2", 36);
        // Only the inside style uses the chosen size; the frame style always uses 36.
        picSize = picInside ? utils.dimenInDP(picsize) : utils.dimenInDP(36);
        // Parsed from a string preference, so a non-numeric stored value throws here.
        picStartLocation = Integer.parseInt(shp.getPrefString("pic_startlocation", "1"));

        // Params objects are built on the first resume that needs them and then kept.
        if (picBubbleEnabled) {
            if (wrapperParams == null)
                (wrapperParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).weight = 1;

            if (outgoingPicParams == null) {
                outgoingPicParams = new LayoutParams(picSize, picSize);
                // The margin sits on the side that faces the bubble; right-to-left layouts swap
                // the side.
                if (isRtl) outgoingPicParams.leftMargin = smallMarginPx;
                else outgoingPicParams.rightMargin = smallMarginPx;
            }

            if (incomingPicParams == null) {
                incomingPicParams = new LayoutParams(picSize, picSize);
                if (isRtl) incomingPicParams.rightMargin = smallMarginPx;
                else incomingPicParams.leftMargin = smallMarginPx;
            }
        }

        // Cached here so setQView does not look them up for every quoted row.
        quotedNameColor = others.getColor("quoted_name_picker", -11);
        quotedTextColor = others.getColor("quoted_text_picker", -11);
        quotedDividerColor = others.getColor("quoted_divider_picker", -11);
    }

    /**
     * Enforces the chat lock, then applies the screen-wide styling. A locked chat whose stored
     * result does not match the chat id's hash opens its lock screen for result 717. The styling
     * below still runs underneath that screen.
     */
    public static void after_onStart(com.quabevik.Conversation convo) {
        if (convo == null) {
            return;
        }
        Conversation.convo = convo;
        yo.setJID(getChatJid(convo));
        String jid = yo.jid();

        // activityResultCode holds the hash only after the lock screen returned that exact code;
        // see after_onActivityResult.
        if (LockUtils.isJIDLocked(jid) && activityResultCode != yo.jid().hashCode()) {
            LockOptions options = new LockOptions();

            options.setJID(jid)
                    .setConversation(true)
                    .setJustCloseAfterSuccess(true)
                    .setPassedIntent(null)
                    .setChangePass(false)
                    .setDisableLock(false);

            Intent intent = new Intent(yo.getCtx(), LockUtils.getLockTypeByJID(jid));
            intent.putExtra("lockoptions", options.getBundle());

            convo.startActivityForResult(intent, 717);
        }

        // Replaced on each start; loadJidSet in after_onResume fills it.
        jidSet = new HashSet<>();
        try {
            // input background
            int color = others.getColor("ModChatEntry", -1);
            // Re-tints the input background cached by checkEntryBK, so a changed color shows
            // without rebuilding the view.
            if (inputBackground != null)
                inputBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            ImageView iv = (ImageView) findConvoView("input_layout_background");
            Drawable convo_bk = iv.getDrawable();
            if (convo_bk != null)
                convo_bk.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            // Footer backdrop: the five layouts named below get a transparent footer. Others take
            // the BGColor gradient, or its solid color with ColorStore's background as the
            // default.
            ClippingLayout footer = (ClippingLayout) Conversation.convo.findViewById(yo.getID("footer", "id"));
            String userLayout = getConvoLayoutName();

            if (userLayout.equals("yowa_mood_conversation")
                    || userLayout.equals("theme_conversation_stock")
                    || userLayout.equals("theme_conversation_old_stock")
                    || userLayout.equals("Rounded_conversation")
                    || userLayout.equals("allo_conversation")) {

                footer.setBackgroundColor(Color.TRANSPARENT);
            } else if (shp.getIsGradiet("BGColor")) {
                 GradientDrawable gd = shp.getGradientDrawable("BGColor");
                footer.setBackground(gd);
            } else {
                int color2 = others.getColor("BGColor", ColorStore.getBGColor());
                footer.setBackgroundColor(color2);
            }
        }
        // Buttons that the chosen layout lacks are skipped inside tintButtonById.
        tintButtonById("send", "ModChaSendColor");
        tintButtonById("emoji_picker_btn", "ModChatBtnColor");
        tintButtonById("emoji_picker_btn", "ModChatEmojiColor");
        tintButtonById("div2", "ModChatBtnColor");
        tintButtonById("camera_btn", "ModChatBtnColor");
        tintButtonById("yowa_hangouts_conversation_gallery", "ModChatBtnColor");
        tintButtonById("yowa_hangouts_conversation_camera", "ModChatBtnColor");
        tintButtonById("yowa_hangouts_conversation_location", "ModChatBtnColor");
        tintButtonById("yowa_hangouts_conversation_audio", "ModChatBtnColor");
        tintButtonById("yowa_hangouts_conversation_contact", "ModChatBtnColor");
        tintButtonById("input_attach_button", "ModChatBtnColor");
        // Entry layout 9 colors the voice note button like the other buttons; every other layout
        // colors it like send.
        tintButtonById("voice_note_btn", Integer.parseInt(shp.getPrefString("ConvoEntry", "7")) == 9 ? "ModChatBtnColor" : "ModChaSendColor");

        try {
            LinearLayout iv = (LinearLayout) findConvoView("back");
            ImageView img = (ImageView) iv.getChildAt(0);
            // The back arrow is the first child of the back layout. SRC_IN keeps its shape and
            // changes only its color.
            int mainPagerColor = yo.mainpagercolor();
            img.getDrawable().setColorFilter(mainPagerColor, PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Date balloons
        tvBalloons((TextView) findConvoView("date_divider_header"));
        // Chat Contact name on chat actionbar colour
        ViewGroup _convocontact = (ViewGroup) findConvoView("conversation_contact");
        // The contact name and status in the header take yo.mainpagercolor.
        TextView _convocontactname = (TextView) _convocontact.findViewById(yo.getViewId("conversation_contact_name"));
        int _mainPagerColor = yo.mainpagercolor();
        _convocontactname.setTextColor(_mainPagerColor);

        //Name Profile
        _convocontactname.post(() -> applyNameProfile(_convocontactname));
        // contact status colour
        TextView contactStatus = (TextView) _convocontact.findViewById(yo.getID("conversation_contact_status", "id"));
        if (contactStatus != null)
            contactStatus.setTextColor(yo.mainpagercolor());

        // GONE removes the header photo's space as well as hiding it.
        if (yo.hideContactPhoto()) {
            ViewGroup profPic = (ViewGroup) findConvoView("conversation_contact_photo_frame");
            if (profPic != null)
                profPic.setVisibility(View.GONE);
        }

        yo.onConversationStarted();

        // Swipe back is on only when disable_chatswipeV2 is stored as false; the controller goes
        // into a static field for getswp.
        if (isSwipeBackEnabled()) {
            swipeBackController = new SwipeBackController(convo);
            utils.modifyActivityForSwipeBack(convo);
        }
    }

    /**
     * Intent for the profile photo screen with the chat id in the jid extra.
     */
    private static Intent createProfileIntent(String _jid) {
        return new Intent(convo, ViewProfilePhoto.class).putExtra("jid", _jid);
    }

    /**
     * Maps the numeric ConvoEntry preference to a layout name. Codes without a case, and the
     * default 777 when nothing is stored, give theme_conversation_stock, the same as code 7.
     * Example: '2' gives yowa_hangouts_conversation, and '14' gives theme_conversation_stock.
     */
    static String getConvoLayoutName() {
        int layout = Integer.parseInt(shp.getPrefString("ConvoEntry", "777"));
        switch (layout) {
            case 0:
                return "conversation";
            case 1:
                return "yowa_wamod_conversation";
            case 2:
                return "yowa_hangouts_conversation";
            case 3:
                return "yowa_simple_conversation";
            case 4:
                return "yowa_aran_conversation";
            case 5:
                return "yowa_mood_conversation";
            case 20:
                return "theme_msggoogle_conversation";
            case 22:
                return "theme_telegramXios_conversation";
            case 6:
                return "yowa_wanh_conversation";
            case 7:
                return "theme_conversation_stock";
            case 8:
                return "yowa_hangoutsv2_conversation";
            case 24:
                return "theme_ios11_conversation";
            case 25:
                return "theme_rcline_conversation";
            case 9:
                return "Dribble_conversation";
            case 10:
                return "DribbleV2_conversation";
            case 11:
                return "allo_conversation";
            case 12:
                return "Rounded_conversation";
            case 13:
                return "theme_conversation_old_stock";
        }
        return "theme_conversation_stock";
    }

    /**
     * Rereads a chat's lock state and redraws the lock row; this is the 11 second pass in
     * scheduleLockDialogs.
     */
    private static void refreshPasswordView(Activity activity, String s) {
        boolean locked = LockUtils.isJIDLocked(s);
        updatePasswordView(activity, locked);
    }

    /**
     * Deletes the stored emoji file and restarts through yo.rebootYo. When no file exists nothing
     * happens, not even a restart.
     */
    private static void deleteEmojiFile(DialogInterface dialogInterface, int which) {
        File emojiF = new File(yo.datafolder + "files/emoji");
        if (emojiF.exists()) {
            emojiF.delete();
            yo.rebootYo();
        }
    }

    /**
     * Builds the extra chat menu. Every item shares the div2 id but has its own group, 18 to 21,
     * and its own click listener. Titles show the state when the menu is built: the description
     * item shows the pinned setting, and the lock item reads unlock or lock from the current lock
     * state.
     */
    private static void addMenuItems(Menu menu) {
        int id = yo.getID("div2", "id");
        // add Pin/Unpin desc
        boolean isGJ = yo.getGroupBoolean();
        // The description pin item appears only for group chats, as flagged by getChatJid.
        if (isGJ)
            menu.add(21, id, 0, yo.getString("edit_group_description_dialog_title") + " (" + yo.getString(isGroupDescPinned() ? "settings_two_factor_auth_disable" : "settings_two_factor_auth_enable") + ")")
                    .setOnMenuItemClickListener(mi2 -> toggleGroupDescPinned(mi2));

        // These titles are passed as string resource ids, and Menu.add resolves them to text.
        menu.add(18, id, 0, yo.getID("search_web", "string"))
                .setOnMenuItemClickListener(mi2 -> onManageMenuClick(mi2));
        menu.add(19, id, 0, yo.getID("clearemoji", "string"))
                .setOnMenuItemClickListener(mi2 -> showClearEmojiDialog(mi2));

        String _jid = yo.jid();
        menu.add(20, id, 0, yo.getID(LockUtils.isJIDLocked(_jid) ? "unlock" : "lock", "string"))
                .setOnMenuItemClickListener(mi2 -> onLockMenuClick(mi2));

        tintMenuItems(menu);
    }

    /**
     * Runs in a task posted from setQView rather than at once.
     */
    private static void setDividerBackground(View quotedColor) {
        quotedColor.setBackgroundColor(quotedDividerColor);
    }

    //onTap listener that opens Whatsapp profile of contact/group chat
    private static void openProfileOnTap(String _jid, View v) {
        // A tap on a bubble picture opens the sender's profile photo screen; the view argument is
        // not used.
        convo.startActivity(createProfileIntent(_jid));
    }


    /**
     * Per-chat call block switch, stored under blockCalls_ followed by the id; String.valueOf
     * turns a null id into the text "null".
     */
    private static void setBlockCallsPref(String _jid, CompoundButton v, boolean b) {
        shp.setBooleanPriv("blockCalls_".concat(String.valueOf(_jid)), b);
    }

    /**
     * Asks for confirmation before clearing emoji: OK deletes through deleteEmojiFile and Cancel
     * only closes the dialog. The click is consumed in every case.
     */
    private static boolean showClearEmojiDialog(MenuItem mi) {
        com.quabevik.Conversation convo = Conversation.convo;
        try {
            new AlertDialog.Builder(convo).setTitle(yo.getString("msg_store_confirm"))
                    .setMessage(yo.getString("clearemoji") + "?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteEmojiFile(dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * The same refresh as refreshPasswordView, scheduled at 7.5 seconds.
     */
    private static void refreshLockIcon(Activity activity, String jid) {
        boolean locked = LockUtils.isJIDLocked(jid);
        updatePasswordView(activity, locked);
    }

    /**
     * Stores a switch state under the per-chat key passed in.
     */
    private static void setBooleanPrefFromSwitch(String key, CompoundButton cb, boolean b) {
        shp.setBooleanPriv(key, b);
    }

    /**
     * Search menu item: hands the chat to yo.searchWeb and consumes the click.
     */
    private static boolean onManageMenuClick(MenuItem mi) {
        yo.searchWeb(convo);
        return true;
    }

    /**
     * Supplies the input box background. When asked for ib_new_round, the input_layout view's own
     * background is captured once, tinted and cached in inputBackground. That cached drawable is
     * returned on this call and later ones, in place of the drawable passed in.
     */
    public static Drawable checkEntryBK(com.quabevik.Conversation convo2,int id, Drawable drawable) {
        try {
                if (id == yo.getID("ib_new_round", "drawable")) {
                    if (inputBackground == null) {
                        View findViewById = convo2.findViewById(yo.getID("input_layout", "id"));
                        Drawable background = findViewById.getBackground();
                        if (background != null) {
                            inputBackground = background;
                            background.setColorFilter(others.getColor("ModChatEntry", -1), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    // When input_layout has no background, the code falls through and tints the
                    // drawable passed in.
                    if (inputBackground != null)
                        return inputBackground;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Otherwise the given drawable is tinted with ModChatEntry, falling back to BGColor and
        // then to opaque white, which leaves the colors unchanged under MULTIPLY.
        int backgroundColor = others.getColor("BGColor", Color.WHITE);
        int color = others.getColor("ModChatEntry", backgroundColor);
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }


    /**
     * The layout behind the chat takes a gradient or a solid color, by default light gray.
     */
    public static void convoBackground(Drawable mBackground) {
        // The layout color is applied in its own try block, so a failure there does not stop the
        // wallpaper step.
        try {
            View v = findConvoView("conversation_layout");

            if (v != null) {
                if (shp.getIsGradiet("ConvoBack")) {
                    GradientDrawable gd = shp.getGradientDrawable("ConvoBack");
                    v.setBackground(gd);
                } else {
                    int color = others.getColor("ConvoBack", Color.LTGRAY);
                    v.setBackgroundColor(color);
                }
            }
        } catch (Exception ignored) {
        }

        try {
            WallPaperView wallImageView = (WallPaperView) findConvoView("conversation_background");
            if (wallImageView == null) {
                return;
            }

            // With custom wallpapers on, the shared wallpaper.jpg is loaded first and then
            // replaced by the profile picture or by a per-chat file. Each buffWallp call also
            // receives the previously loaded drawable.
            if (shp.getBoolean("custom_wall")) {
                String picPath = yo.datafolder + "files/wallpaper.jpg";
                mBackground = utils.buffWallp(picPath, null);

                if (shp.getBoolean("custom_wall_profilepic")) {
                    String _jid = yo.jid();
                    // The first choice is a cached profile picture named after the chat id inside
                    // the app cache folder.
                    picPath = convo.getCacheDir()
                            + File.separator
                            + utils.dbsf("UHJvZmlsZSBQaWN0dXJlcw==", 1)
                            + File.separator
                            + _jid
                            + ".jpg";
                    //check low quality profile pic from cache
                    File file = new File(picPath);
                    if (!file.exists()) {
                        //check high quality profile picture
                        String type = yo.getGroupBoolean() ? "@g.us" : "@s.whatsapp.net";
                        picPath = yo.datafolder + "files" + File.separator + "Avatars" + File.separator + _jid + type + ".j";
                        file = new File(picPath);
                        if (!file.exists()) {
                            // Neither file exists, so a path with no file behind it is passed to
                            // buffWallp.
                            picPath = "yonotfound";
                        } else {
                            Toast.makeText(convo, "Open contact Profile picture to load in High Quality (HQ)!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    mBackground = utils.buffWallp(picPath, mBackground);

                    wallImageView.setDrawable(mBackground);
                    // Profile pictures are cropped to fill the view; other wallpapers keep the
                    // view's current scale type.
                    wallImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // Per-chat wallpaper file named after the chat id.
                    String _jidPicPath = yo.datafolder + "files/" + yo.jid() + "_wallpaper.jpg";
                    mBackground = utils.buffWallp(_jidPicPath, mBackground);
                    wallImageView.setDrawable(mBackground);
                }
            } else {
                //use default wallpaper
                wallImageView.setDrawable(mBackground);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first delayed refresh in scheduleLockDialogs, at 3.5 seconds.
     */
    private static void refreshLockState(Activity activity, String jid) {
        boolean locked = LockUtils.isJIDLocked(jid);
        updatePasswordView(activity, locked);
    }

    /**
     * Flips the per-chat pinned flag, then restarts the chat with its own intent and no
     * transition, so the menu and description are built again.
     */
    private static boolean toggleGroupDescPinned(MenuItem mi2) {
        boolean pinned = !isGroupDescPinned();
        shp.setBooleanPriv(yo.jid() + "_group_desc_pinned", pinned);
        com.quabevik.Conversation convo3 = convo;
        if (convo3 != null) {
            convo3.startActivity(convo3.getIntent());
            convo.overridePendingTransition(0, 0);
        }
        return true;
    }

    /**
     * Colors a document row's details line with its message's date color. Errors, including a row
     * that is not a ConversationRowBase, are ignored.
     */
    public static void doc_paintDetails(ConversationRowDocument v, TextView details) {
        if (details == null) return;
        try {
            FMessage fMessage = ((ConversationRowBase) v).getFMessage();
            int dateColor = dateColor(fMessage);
            if (dateColor != -11)
                details.setTextColor(dateColor);
        } catch (Exception ignored) {
        }
    }

    /**
     * Own documents get yo.outgoingDocTitleColor and others get yo.incomingDocTitleColor, each
     * only when the matching dep color is not -11.
     */
    public static void doc_paintTitle(ConversationRowDocument v, TextView title) {
        if (title == null) return;
        try {
            FMessage fMessage = ((ConversationRowBase) v).getFMessage();
            if (dep.isFromMe(fMessage)) {
                if (dep.outgoingColor != -11)
                    title.setTextColor(yo.outgoingDocTitleColor);
            } else {
                if (dep.incomingColor != -11)
                    title.setTextColor(yo.incomingDocTitleColor);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Picks the emoji button icon for the entry layout code. Listed codes map directly. Other
     * codes go by layout name: the stock name, which unknown codes produce, uses ib_emoji, and
     * every other name uses the hangouts icon. Example: code 0 gives
     * yowa_hangouts_conversation_emoji, and 14 gives ib_emoji.
     */
    public static int eswitch() {
        String layout = shp.getPrefString("ConvoEntry", "7");
        int iconId;
        switch (Integer.parseInt(layout)) {
            case 3:
                iconId = yo.getID("yowa_hangouts_conversation_emoji", "drawable");
                break;
            case 4:
                iconId = yo.getID("yowa_aran_conversation_emoji", "drawable");
                break;
            case 5:
                iconId = yo.getID("yowa_mood_conversation_entry_input_emoji", "drawable");
                break;
            case 20:
                iconId = yo.getID("xtreme_emoji", "drawable");
                break;
            case 22:
                iconId = yo.getID("kittyemoji", "drawable");
                break;
            case 7:
            case 13:
                iconId = yo.getID("ib_emoji", "drawable");
                break;
            case 24:
                iconId = yo.getID("ios_emoji", "drawable");
                break;
            case 25:
                iconId = yo.getID("lineemoji", "drawable");
                break;
            case 11:
                iconId = yo.getID("allo_emoji", "drawable");
                break;
            case 12:
                iconId = yo.getID("naza_input_emoji", "drawable");
                break;
            default:
                // other layouts follow the layout name
                try {
                    String layoutName = getConvoLayoutName();
                    if (layoutName.equalsIgnoreCase("theme_conversation_stock")) {
                        return yo.getID("ib_emoji", "drawable");
                    }
                    return yo.getID("yowa_hangouts_conversation_emoji", "drawable");
                } catch (NoSuchMethodError ignored) {
                    iconId = yo.getID("ib_emoji", "drawable");
                }
        }
        return iconId;
    }

    /**
     * When the row holds a frame tagged yo by setPicO, replaces the row's horizontal margin with
     * bubbleMarginPx, keeping the sign. Example: -12 becomes -bubbleMarginPx, and 0 or any
     * positive value becomes bubbleMarginPx. Rows without a frame keep their margin.
     */
    public static int getBubbleMargin(ViewGroup p, int marginLeft) {
        if (!picBubbleEnabled) return marginLeft;

        if (p.findViewWithTag("yo") != null) {
            if (marginLeft < 0) {
                return -bubbleMarginPx;
            } else {
                return bubbleMarginPx;
            }
        }
        return marginLeft;
    }

    /**
     * For a row wrapped by setPicO, returns the measured width of the inner bubble tagged ro
     * instead of the given width. Measured width stays 0 until that view has been measured.
     */
    public static int getBubbleWidth(ViewGroup p, int width) {
        if (!picBubbleEnabled) return width;

        View pv = p.findViewWithTag("yo");
        if (pv != null) {
            View rv = pv.findViewWithTag("ro");
            if (rv != null) {
                return rv.getMeasuredWidth();
            }
        }
        return width;
    }

    /**
     * Returns the stored hyperlink color, or the caller's default when none is set.
     */
    public static int getHyperlinksColor(int default_hyper_link_color) {
        int color = others.getColor("ModChatBubbleHyperlinks", -11);
        if (color != -11)
            return color;
        return default_hyper_link_color;
    }

    /**
     * Controller created in after_onStart; it stays null until swipe back has been enabled on some
     * start.
     */
    public static SwipeBackController getswp() {
        return swipeBackController;
    }

    /**
     * Group participant names take the stored color when one is set; a null view is ignored.
     */
    public static void grparticpantName(TextView name) {
        if (name == null) return;
        int color = others.getColor("participant_name_color_picker", -11);
        if (color != -11)
            name.setTextColor(color);
    }

    /**
     * Per-chat flag stored under the chat id plus _group_desc_pinned, false by default.
     */
    public static boolean isGroupDescPinned() {
        return shp.getBooleanPriv(yo.jid() + "_group_desc_pinned", false);
    }

    /**
     * The stored key disables swipe and defaults to true, so swipe back is on only when the key is
     * explicitly false.
     */
    public static boolean isSwipeBackEnabled() {
        return !shp.getBooleanPriv("disable_chatswipeV2", true);
    }

    /**
     * With inside pictures and contact pictures both on, incoming text rows use the left picture
     * layout instead of l.
     */
    public static int leftlayID(int l) {
        return picInside && contactPicEnabled ? leftTextLayoutId : l;
    }

    /**
     * From Lollipop on, with multiChats set, NEW_DOCUMENT plus MULTIPLE_TASK make each chat open
     * as its own entry in recents. The same intent object is returned.
     */
    public static Intent multiChats(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (shp.getBooleanPriv("multiChats")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }
        return intent;
    }

    /**
     * Blanks the notification text for chats that are locked or that pass yo.H3T; any error leaves
     * the text as it was.
     */
    public static CharSequence pNotifi(FMessage m, CharSequence t) {
        try {
            String userJid = dep.getRemoteJid(m);
            boolean shpb = LockUtils.isJIDLocked(userJid) || yo.H3T(userJid);
            if (shpb) {
                return "";
            }
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return t;
        }
    }

    /**
     * String form of the check above, with the same results.
     */
    public static String pNotifi(FMessage m, String t) {
        try {
            String ujid = dep.getRemoteJid(m);
            boolean shpb = LockUtils.isJIDLocked(ujid) || yo.H3T(ujid);
            if (shpb) {
                return "";
            }
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return t;
        }
    }

    /**
     * Defers styleQuotedView to a task posted on the view's queue.
     */
    public static void pageDescColor(View groupland) {
        try {
            groupland.post(() -> styleQuotedView(groupland));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The revoked message icon takes its own color, else date_left_color, else no tint. Only the
     * first compound drawable, the start icon, is tinted.
     */
    public static void paintDelIcon(TextView text) {
        int dateLeftColor = others.getColor("date_left_color", -11);
        int rvkdmsg = others.getColor("rvkdmsg_icon_color", dateLeftColor);
        if (rvkdmsg != -11) {
            Drawable drawable = text.getCompoundDrawables()[0];
            if (drawable != null)
                drawable.setColorFilter(rvkdmsg, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The forwarded label takes the message's date color for both its text and its start icon.
     */
    public static void paintForwarded(TextView details, FMessage fMessage) {
        int dateColor = dateColor(fMessage);
        if (dateColor != -11) {
            details.setTextColor(dateColor);
            Drawable drawable = details.getCompoundDrawables()[0];
            if (drawable != null)
                drawable.setColorFilter(dateColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * SRC_IN keeps the play icon's shape and replaces its color. Nothing happens when the color is
     * unset or the view is null.
     */
    public static void playBtnVNColor(ImageView imageView) {
        int playBtn = others.getColor("btn_voice_color_chat_picker", -11);
        if (playBtn != -11 && imageView != null) {
            imageView.setColorFilter(playBtn, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Outgoing counterpart of leftlayID, switched on by myPicEnabled instead of contactPicEnabled.
     */
    public static int rightlayID(int l) {
        return picInside && myPicEnabled ? rightTextLayoutId : l;
    }

    /**
     * Returns the stored seek bar color, or the caller's color when none is set.
     */
    public static int seekBarVNColor(int seek_progress_color) {
        int mod_chat_voicenote_seek = others.getColor("seekbar_color_chat_picker", -11);
        return mod_chat_voicenote_seek == -11 ? seek_progress_color : mod_chat_voicenote_seek;
    }

    /**
     * Inside style only: sets the row's picture frame to a square of picSize pixels by changing
     * its params object in place.
     */
    public static void setCInPicResize(ViewGroup view) {
        if (!picInside) return;

        View pictureFrame = view.findViewById(pictureFrameId);
        if (pictureFrame != null) {
            pictureFrame.getLayoutParams().height = picSize;
            pictureFrame.getLayoutParams().width = picSize;
        }
    }

    /**
     * Fills the sender picture in a row. Sent messages use our own id. Other messages use the
     * sender's id, or the chat id with a fixed suffix when the sender is null or empty.
     */
    public static void setCPic(ViewGroup v, FMessage fMessage, int layoutID) {
        boolean fromMe = dep.isFromMe(fMessage);
        String _jid;

        if (fromMe)
            _jid = dep.myJid;
        else {
            _jid = dep.getSenderJid(fMessage);
            if (_jid == null || _jid.isEmpty()) {
                _jid = (yo.jid() + "@s.whatsapp.net");
            }
        }
        final String profileJid = _jid;

        // Frame style: the picture view created by setPicO gets the image and a tap handler only
        // for matching positions. Other rows set it INVISIBLE, which keeps its space so bubbles
        // stay aligned.
        if (picBubbleEnabled) {
            try {
                ImageView pIView = (ImageView) v.findViewById(seeMeId);
                if (pIView == null) return;

                // Shown when layoutID is -1, when picStartLocation is 99, or when layoutID is 1 or
                // 3 and equals picStartLocation. Example: start location 1 shows the picture for
                // layoutID 1 and -1 and hides it for 3; location 99 shows it for every layoutID.
                if (layoutID == -1 || ((layoutID == 1 && picStartLocation ==layoutID) || (picStartLocation == 99)) || (layoutID == 3 && (picStartLocation ==layoutID))) {
                    pIView.setVisibility(View.VISIBLE);
                    dep.loadCImage(_jid, pIView);
                    pIView.setOnClickListener(v1 -> openProfileOnTap(profileJid, v1));
                } else pIView.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Inside style: only a tagged picture frame is filled. Own pictures go in the seeMe view,
        // and contact pictures in the picture view with a profile click. With neither switch on,
        // the frame is hidden.
        if (picInside) {
            try {
                View pictureFrame = v.findViewById(pictureFrameId);
                if (pictureFrame != null && pictureFrame.getTag() != null) {
                    ImageView mCImgView;
                    if (myPicEnabled && fromMe) {
                        mCImgView = (ImageView) pictureFrame.findViewById(seeMeId);
                    } else if (contactPicEnabled) {
                        mCImgView = (ImageView) pictureFrame.findViewById(pictureId);
                        mCImgView.setOnClickListener(v1 -> openProfileOnClick(profileJid, v1));

                    } else {
                        pictureFrame.setVisibility(View.GONE);
                        return;
                    }

                    dep.loadCImage(_jid, mCImgView);
                    mCImgView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets the time text color from dateColor, including its default.
     */
    public static void setChatDateColor(TextView _tv, FMessage msg) {
        _tv.setTextColor(dateColor(msg));
    }

    /**
     * Prepares the contact info screen. It records the chat id and wires the specific privacy row
     * and switch, the name hiding switch, and, for non-group chats, the call block and online
     * toast switches, then the lock row. A missing view throws inside the try block and the rest
     * of that block is skipped.
     */
    public static void setChatInfo(Activity convoInfo) {
        String chatJid = getChatJid(convoInfo);
        yo.setJID(chatJid);
        try {
            String _jid = yo.jid();
            try {
                specPrivacy myPvt = new specPrivacy(convoInfo, _jid);
                try {
                    // The same switch is looked up here through others.getID and again below
                    // through yo.getID.
                    SwitchCompat pvt_sw = (SwitchCompat) convoInfo.findViewById(others.getID("sprivacy_switch", "id"));
                    myPvt.setSW(pvt_sw);

                } catch (Exception ignored) {
                }


                //Specific Privacy Switch Listener
                View both = convoInfo.findViewById(yo.getID("privacyOnly", "id"));
                both.setOnClickListener(myPvt);
                SwitchCompat pvt_sw2 = (SwitchCompat) convoInfo.findViewById(yo.getID("sprivacy_switch", "id"));
                pvt_sw2.setChecked(yo.wantsSpecific());
                pvt_sw2.setOnCheckedChangeListener((compoundButton, b) -> onSpecificPrivacyChanged(myPvt, compoundButton, b));

                //Chat Name profile
                SwitchCompat nameP_sw = (SwitchCompat) convoInfo.findViewById(yo.getID("main_text", "id"));
                // When names are hidden globally, the switch shows on and cannot be changed.
                // Otherwise it shows and stores the per-chat NameProf_ key that applyNameProfile
                // reads.
                if (nameP_sw != null) {
                    if (yo.hideAllContactNames()) {
                        nameP_sw.setChecked(true);
                        nameP_sw.setEnabled(false);
                    } else {
                        String yowhatsapp_text_visibility = "NameProf_".concat(String.valueOf(_jid));
                        nameP_sw.setChecked(shp.getBooleanPriv(yowhatsapp_text_visibility));

                        nameP_sw.setOnCheckedChangeListener((compoundButton, b) -> setBooleanPrefFromSwitch(yowhatsapp_text_visibility, compoundButton, b));
                    }

                }

                // A '-' in the id marks a group: its div2 row is hidden, and it gets no call block
                // or toast switches.
                if (_jid.contains("-")) {
                    View v = convoInfo.findViewById(yo.getID("div2", "id"));
                    v.setVisibility(View.GONE);
                } else {
                    //not a group chat jid
                    SwitchCompat blockCallSwitch = (SwitchCompat) convoInfo.findViewById(yo.getID("call_spam_block", "id"));

                    blockCallSwitch.setChecked(CallsPrivacy.isContactCustomBlocked(_jid));
                    blockCallSwitch.setOnCheckedChangeListener((compoundButton, b) -> setBlockCallsPref(_jid, compoundButton, b));

                    //chats online toast visibility switch
                    SwitchCompat modChatOnlineToast = (SwitchCompat) convoInfo.findViewById(yo.getID("modC", "id"));

                    if (modChatOnlineToast != null) {
                        // The global online toast setting shows the per-chat switch as on and
                        // disables it, like the name switch above.
                        if (yo.chats_show_contact_online_toast_check()) {
                            modChatOnlineToast.setChecked(true);
                            modChatOnlineToast.setEnabled(false);
                        } else {
                            String chats_show_contact_online_toast_check = "chats_show_contact_online_toast_check_".concat(String.valueOf(_jid));
                            modChatOnlineToast.setChecked(shp.getBooleanPriv(chats_show_contact_online_toast_check));
                            modChatOnlineToast.setOnCheckedChangeListener((compoundButton, b) -> onPrefSwitchChanged(chats_show_contact_online_toast_check, compoundButton, b));

                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //chat lock
            View pvt = convoInfo.findViewById(yo.getID("modPassword", "id"));
            // The lock row passes the stripped id to the lock flow but reads the first label from
            // the raw id.
            String jjj3 = yo.stripJID(chatJid);
            pvt.setOnClickListener(v -> scheduleLockDialogs(convoInfo, jjj3, v));
            updatePasswordView(convoInfo, LockUtils.isJIDLocked(chatJid));
        } catch (Exception ignored) {
        }
    }

    /**
     * Colors the emoji popup. The header and footer toolbar share one gradient or color, the body
     * area takes another, and the listed icons take one filter. Each part is left alone when its
     * key is unset.
     */
    public static void setEmPopup(View emojiPopup) {
        if (shp.getIsGradiet("emojipopup_header")) {
            GradientDrawable drawable = shp.getGradientDrawable("emojipopup_header");
            emojiPopup.findViewById(emojiGroupLayoutId).setBackground(drawable);
            emojiPopup.findViewById(footerToolbarId).setBackground(drawable);
        } else {
            int defaultColor = others.getColor("emojipopup_header", -11);
            if (defaultColor != -11) {
                emojiPopup.findViewById(emojiGroupLayoutId).setBackgroundColor(defaultColor);
                emojiPopup.findViewById(footerToolbarId).setBackgroundColor(defaultColor);
            }
        }
        if (shp.getIsGradiet("emojipopup_body")) {
            GradientDrawable gradB = shp.getGradientDrawable("emojipopup_body");
            emojiPopup.findViewById(div2Id).setBackground(gradB);
        } else {
            int bodybg = others.getColor("emojipopup_body", -11);
            if (bodybg != -11) {
                emojiPopup.findViewById(div2Id).setBackgroundColor(bodybg);
            }
        }

        int iconsc = others.getColor("emojipopup_icons", -11);

        if (iconsc != -11) {
            String[] homY = {"emoji_recent_btn", "emoji_people_btn", "emoji_nature_btn"
                    , "emoji_food_btn", "emoji_activity_btn", "emoji_travel_btn"
                    , "emoji_objects_btn", "emoji_symbols_btn", "emoji_flags_btn"
                    , "delete_symbol", "delete_symbol_tb", "gif_tab", "emoji_tab"
                    , "search_button", "sticker_tab_icon"};
            // Each listed name is looked up in the popup and tinted with SRC_ATOP.
            for (String name : homY) {
                ((ImageView) emojiPopup.findViewById(yo.getID(name, "id"))).setColorFilter(iconsc, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Wraps a row's content in a horizontal frame with a picture beside the bubble, when the frame
     * style and the sender's picture switch are both on. Returns the view that now sits in the
     * container. Own text rows, rows already wrapped and rows whose side is switched off get their
     * first child back unchanged.
     */
    public static View setPicO(ViewGroup _innerChildContainer, FMessage fMessage) {
        View originView = _innerChildContainer.getChildAt(0);

        if (!picBubbleEnabled) {
            return originView;
        }

        boolean fromMe = dep.isFromMe(fMessage);
        if ((fromMe && !myPicEnabled) || (!fromMe && !contactPicEnabled)) {
            return originView;
        }

        //if right (=sent) and origin is TextView
        if (fromMe && originView instanceof TextView) {
            return originView;
        }

        // Incoming voice rows, whose root holds a mic overlay, are narrowed by largeMarginPx plus
        // picSize. Example: width 600 with largeMarginPx 30 and picSize 108 becomes 462.
        if (!fromMe && originView.getId() == conversationRowRootId
                && originView.findViewById(micOverlayId) != null) {
            MarginLayoutParams mlp = (MarginLayoutParams) originView.getLayoutParams();
            mlp.width = mlp.width - (largeMarginPx + picSize);
        }
        // A first child tagged "yo" is the frame of an earlier wrap, and one tagged "ro" a bubble
        // already inside one, so returning early keeps the frame from being nested again.
        boolean isRoot = originView.getTag() != null
                && (originView.getTag().equals("ro") || originView.getTag().equals("yo"));
        if (isRoot) {
            return originView;
        }

        //create wrapper pic frame that contains conversation root
        LinearLayout pFrame = new LinearLayout(yo.getCtx());
        // Sent rows: the frame is aligned to the end. Its near margin is the bubble's own margin
        // minus smallMarginPx, and the far side is pulled in by largeMarginPx. One params object
        // serves all sent frames and is rewritten on each call.
        if (fromMe) {
            if (rightPicParams == null) {
                (rightPicParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).gravity = Gravity.END;
            }

            if (isRtl) {
                rightPicParams.rightMargin =
                        ((MarginLayoutParams) originView.getLayoutParams()).rightMargin - smallMarginPx;
                rightPicParams.leftMargin = -largeMarginPx;
            } else {
                rightPicParams.leftMargin =
                        ((MarginLayoutParams) originView.getLayoutParams()).leftMargin - smallMarginPx;
                rightPicParams.rightMargin = -largeMarginPx;
            }

            pFrame.setLayoutParams(rightPicParams);
        } else {
            // Received rows mirror this: the start side is pulled in, and the other side keeps the
            // bubble's margin minus smallMarginPx.
            if (defaultParams == null) {
                defaultParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            if (isRtl) {
                defaultParams.rightMargin = -largeMarginPx;
                defaultParams.leftMargin =
                        ((MarginLayoutParams) originView.getLayoutParams()).leftMargin - smallMarginPx;
            } else {
                defaultParams.leftMargin = -largeMarginPx;
                defaultParams.rightMargin =
                        ((MarginLayoutParams) originView.getLayoutParams()).rightMargin - smallMarginPx;
            }
            pFrame.setLayoutParams(defaultParams);
        }
        // The yo tag marks the frame for getBubbleMargin, getBubbleWidth and the early return
        // above.
        pFrame.setTag("yo");
        pFrame.setOrientation(LinearLayout.HORIZONTAL);

        //Tags & parameters
        if (fromMe) {
            // Sent bubbles take wrapperParams with weight 1, so they take the row's remaining
            // width beside the picture.
            originView.setLayoutParams(wrapperParams);
        }
        ((MarginLayoutParams) originView.getLayoutParams()).rightMargin = 0;
        ((MarginLayoutParams) originView.getLayoutParams()).leftMargin = 0;
        // The ro tag marks the bubble for getBubbleWidth.
        originView.setTag("ro");
        // Moves every child into the frame; removing index 0 each time keeps them in their
        // original order.
        while (_innerChildContainer.getChildCount() > 0) {
            View childAt = _innerChildContainer.getChildAt(0);
            _innerChildContainer.removeViewAt(0);
            pFrame.addView(childAt);
        }

        ImageView pIView = new ImageView(yo.getCtx());
        // The picture view reuses seeMeId so setCPic can find it.
        pIView.setId(seeMeId);
        // Our own picture goes after the bubble and a contact picture before it; in each case the
        // params' margin faces the bubble.
        if (fromMe) {
            pIView.setLayoutParams(incomingPicParams);
            pFrame.addView(pIView);
        } else {
            pIView.setLayoutParams(outgoingPicParams);
            pFrame.addView(pIView, 0);
        }

        // The frame becomes the container's only child.
        _innerChildContainer.addView(pFrame);
        return pFrame;
    }

    /**
     * Colors a quoted message preview with the quote colors cached in after_onResume; each part
     * keeps its stock look when its color is -11.
     */
    public static void setQView(View quotedView) {
        try {
            if (shp.getIsGradiet("quoted_bg_picker")) {
                GradientDrawable gd = shp.getGradientDrawable("quoted_bg_picker");
                quotedView.setBackground(gd);
            } else {
                int quotedbg = others.getColor("quoted_bg_picker", -11);
                if (quotedbg != -11) {
                    quotedView.setBackgroundColor(quotedbg);
                }
            }

            if (quotedNameColor != -11)
                ((TextView) quotedView.findViewById(quotedTitleId)).setTextColor(quotedNameColor);
            if (quotedTextColor != -11)
                ((TextView) quotedView.findViewById(quotedTextId)).setTextColor(quotedTextColor);
            if (quotedDividerColor != -11) {
                View viewById = quotedView.findViewById(quotedColorId);
                viewById.post(() -> setDividerBackground(viewById));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticker bubble background; a resource id of 0 means there is none. The drawable counts as
     * sent only when it is the outgoing sticker balloon, and it is then tinted like other bubbles.
     */
    public static void setStkrBalloon(ViewGroup v, int resId) {
        if (resId == 0) return;

        boolean sent = resId == yo.getID("balloon_outgoing_normal_stkr", "drawable");
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(yo.getCtx(), resId);
        drawable = ModChatBubbleColor(sent, drawable);
        v.setBackground(drawable);
    }

    /**
     * Date divider text takes the stored color or dark gray. Its bubble background takes the
     * stored color with SRC_IN, so the bubble shape stays.
     */
    public static void tvBalloons(TextView tv) {
        if (tv != null) {
            int dateDividerColor = others.getColor("date_divider_color_picker", Color.DKGRAY);
            tv.setTextColor(dateDividerColor);

            Drawable cd = tv.getBackground();
            int bubbleColor = others.getColor("date_bubble_color_picker", -11);
            if (bubbleColor != -11 && cd != null) {
                cd.setColorFilter(bubbleColor, PorterDuff.Mode.SRC_IN);
                tv.setBackground(cd);
            }
        }
    }

    /**
     * With custom wallpapers on, prefixes the key with the chat id and an underscore, which makes
     * it per chat. Example: id 123 and key wall give 123_wall.
     */
    public static String wallpnm(String wallpaper_preference) {
        if (shp.getBoolean("custom_wall")) {
            return yo.jid() + "_" + wallpaper_preference;
        }
        return wallpaper_preference;
    }

    /**
     * Toggles the footer2 message box with a half-second slide. A visible box slides left by its
     * own width and becomes INVISIBLE. A hidden one slides back in from the left, becomes VISIBLE
     * and is brought to the front. Its children get the same visibility.
     */
    public static void yowaEntryActions(View view) {
        try {
            TranslateAnimation messageBoxAnimation = null;
            LinearLayout messageBox = (LinearLayout) findConvoView("footer2");
            int newVisibility = -1;

            if (messageBox.getVisibility() == View.VISIBLE) {
                newVisibility = View.INVISIBLE;
                messageBoxAnimation = new TranslateAnimation(0, -messageBox.getWidth(), 0, 0);
            } else {
                newVisibility = View.VISIBLE;
                messageBoxAnimation = new TranslateAnimation(-messageBox.getWidth(), 0, 0, 0);
            }

            messageBoxAnimation.setDuration(500);
            // Fill after keeps the box at the animation's end position once the slide finishes.
            messageBoxAnimation.setFillEnabled(true);
            messageBoxAnimation.setFillAfter(true);

            messageBox.startAnimation(messageBoxAnimation);
            messageBox.setVisibility(newVisibility);

            if (newVisibility == View.VISIBLE) {
                messageBox.bringToFront();
            }

            for (int i = 0; i < messageBox.getChildCount(); i++) {
                View child = messageBox.getChildAt(i);
                child.setVisibility(newVisibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
