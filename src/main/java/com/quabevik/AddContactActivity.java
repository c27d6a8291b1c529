/*
 * Screen for adding a contact from a typed country calling code and phone number, which looks the
 * number up in the background and shows whether it has an account. Two text watchers, one on the
 * code field and one installed on the phone field by applyCountryFormatter, reset the status views
 * and start a LookupContactTask each time the pair passes validation. The task answers saved
 * contacts from the local store and other numbers from a sync query. The watchers, the task and
 * the status listener share currentContact, lookupTask and lookupCount. Activity results bring
 * back a picked country (request 1) or a created contact (request 2).
 */
package com.quabevik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevik.contact.ContactManager;
import com.quabevik.contact.sync.ContactQueryResult;
import com.quabevik.contact.sync.ContactSyncClient;
import com.quabevik.contact.sync.SyncRequestType;
import com.quabevik.contact.sync.SyncStatus;
import com.quabevik.core.PermissionHelper;
import com.quabevik.core.locale.LocaleStrings;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;
import com.quabevik.messaging.ConnectionManager;
import com.quabevik.registration.PhoneNumberValidator;
import com.whatsapp.util.Checks;
import com.whatsapp.util.CountryUtils;
import com.whatsapp.util.Log;
import com.whatsapp.util.TaskExecutor;
import com.whatsapp.util.ThreadPool;

import common.util.text.phone.PhoneTextUtils;

import java.lang.ref.WeakReference;

public class AddContactActivity extends BaseActivity {
  final GlobalState globalState = GlobalState.getInstance();
  private final ThreadPool threadPool = ThreadPool.getInstance();
  public final CountryUtils countryNameResolver = CountryUtils.getInstance();
  final ContactStore contactStore = ContactStore.getInstance();
  private final ContactManager contactSyncManager = ContactManager.getInstance();
  public final LocaleStrings strings = LocaleStrings.getInstance();
  private final StatusManager statusManager = StatusManager.INSTANCE;
  public final PhoneNumberHelper phoneNumberUtil = PhoneNumberHelper.getInstance();
  private final PermissionHelper permissions = PermissionHelper.getInstance();
  /**
   * Lookup tasks run here, on the shared thread pool, through executeOnExecutor rather than the
   * default AsyncTask executor.
   */
  final TaskExecutor executor;
  /**
   * Registered at the end of onCreate and removed in onDestroy, so status changes reach this
   * screen only while it exists.
   */
  private final StatusManager.Listener groupListener;
  /**
   * ISO code of the country chosen in the picker; the code-field watcher prefers it over resolving
   * one from the typed digits.
   */
  public String countryIso;
  private String countryCode;
  public EditText countryCodeInput;
  public TextView countryName;
  public EditText phoneInput;
  private TextView statusDescription;
  private View statusIcon;
  private View statusError;
  private View progressView;
  private TextWatcher phoneWatcher;
  /**
   * Set only by a successful lookup and cleared by every edit of either field, so it names the
   * number currently shown, or is null.
   */
  public Jid currentContact;
  /**
   * The lookup in flight, or null; starting a new one cancels it, and onPostExecute clears it.
   */
  private LookupContactTask lookupTask;
  /**
   * Raised in onPostExecute for every lookup that is not cancelled, even when its result is
   * discarded; nothing in this class lowers it.
   */
  private int lookupCount;

  public AddContactActivity() {
    this.executor = new TaskExecutor(this.threadPool);
    this.groupListener = new StatusManager.Listener() {
      protected final void onContactUpdated(Jid jid) {
        refreshStatus(jid);
      }

      protected final void onContactRemoved(Jid jid) {
        refreshStatus(jid);
      }

      // Ignores events for any other JID. It re-reads the contact and picks the text in the same
      // order as onPostExecute: phonebook entry first, then registration. A registered contact
      // with a phonebook entry shows the already-in-contacts text with the icon visible.
      private void refreshStatus(Jid jid) {
        if (jid != null && jid.equals(AddContactActivity.this.currentContact)) {
          Contact contact = null;
          if (AddContactActivity.this.currentContact == null) {
            contact = null;
          } else {
            contact = AddContactActivity.this.contactStore.getContact(AddContactActivity.this.currentContact);
          }

          if (contact != null) {
            int resId;
            if(contact.phonebookEntry != null)
            {
              resId = R.string.add_contact_already_in_contacts;
            } else if(contact.isRegistered)
            {
              resId = R.string.add_contact_wa_account;
            } else
            {
              resId = R.string.add_contact_not_wa_account;
            }


            AddContactActivity.this.statusIcon.setVisibility(contact.isRegistered ? View.VISIBLE : View.GONE);
            AddContactActivity.this.statusDescription.setText(AddContactActivity.this.strings.getString(resId));
          }


        }
      }
    };
  }

  /**
   * Both callers pass an ISO country code as cc. The previous watcher is removed first; otherwise
   * each country change would stack another formatter on the field, and every edit would start
   * several lookups. A NullPointerException during the swap is logged rather than thrown.
   */
  public static void applyCountryFormatter(final AddContactActivity activity, String cc) {
    Log.i("add-contact/country: " + cc);

    try {
      if (activity.phoneWatcher != null)
        activity.phoneInput.removeTextChangedListener(activity.phoneWatcher);

      activity.phoneWatcher = new PhoneFormatter(cc) {
        public final void afterTextChanged(Editable editable) {
          super.afterTextChanged(editable);
          activity.progressView.setVisibility(View.GONE);
          activity.statusIcon.setVisibility(View.GONE);
          activity.statusError.setVisibility(View.GONE);
          activity.statusDescription.setText("");
          activity.currentContact = null;
          // The lookup key is the trimmed code followed by the normalized number, the same form
          // getFullNumber builds, which is how onPostExecute detects stale results.
          String phoneStr = PhoneTextUtils.normalize(activity.phoneInput.getText().toString());
          String ccStr = activity.countryCodeInput.getText().toString().trim();
          if (PhoneNumberValidator.validate(activity.phoneNumberUtil, ccStr, phoneStr) == 1)
          {
            // Validation passes only when validate returns 1; any pending lookup for the old text
            // is then cancelled before a new one starts.
            if (activity.lookupTask != null)
              activity.lookupTask.cancel(true);
            // After four finished lookups only the error view is shown
            if (activity.lookupCount >= 4) {
              activity.statusError.setVisibility(View.VISIBLE);

            } else {
              activity.progressView.setVisibility(View.VISIBLE);
              activity.lookupTask = new AddContactActivity.LookupContactTask(activity, ccStr + phoneStr);
              activity.lookupTask.executeOnExecutor(activity.executor, new Void[0]);
            }
          }
        }
      };


      activity.phoneInput.addTextChangedListener(activity.phoneWatcher);
      return;
    } catch(NullPointerException exc) {
      Log.e("add-contact/formatter-exception", exc);
    }
  }

  /**
   * Builds the key compared against LookupContactTask.phone; the code field is trimmed, so " 44"
   * and "44" give the same key.
   */
  final String getFullNumber() {
    return this.countryCodeInput.getText().toString().trim() + PhoneTextUtils.normalize(this.phoneInput.getText().toString());
  }

  /**
   * Request 1 carries the country picked by the user; request 2 follows the creation of a contact
   * and ends this screen.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch(requestCode)
    {
      case 1:
        if (resultCode == Activity.RESULT_OK)
        {
          // countryIso is set before the code field so that the code watcher, fired by setText,
          // finds the field equal to this country's calling code and keeps the picked country. The
          // name is then written after it, replacing whatever the watcher put there.
          this.countryCode = data.getStringExtra("cc");
          this.countryIso = data.getStringExtra("iso");
          String countryNameStr = data.getStringExtra("country_name");
          this.countryCodeInput.setText(this.countryCode);
          this.countryName.setText(countryNameStr);
          applyCountryFormatter(this, this.countryIso);
        }
        break;
      case 2:
        if (resultCode == Activity.RESULT_OK && data != null) {
          // Any value other than PERMISSION_GRANTED is treated as not granted, and the screen
          // closes without a result.
          if (this.permissions.checkPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            Log.w("add-contact/activity-result/read-contacts-permission-denied");
            finish();
            return;
          }

          Uri addUri = data.getData();
          if (addUri == null) {
            Log.w("add-contact/activity-result/no-uri");
            finish();
            return;
          }

          // A raw-contact URI is turned into a contact lookup URI, so the caller receives the
          // lookup form instead.
          if (addUri.toString().startsWith(android.provider.ContactsContract.RawContacts.CONTENT_URI.toString())) {
            addUri = android.provider.ContactsContract.RawContacts.getContactLookupUri(getContentResolver(), addUri);
          }

          Log.i("add-contact/activity-result uri:" + addUri);
          Intent targetIntent = new Intent();
          targetIntent.putExtra("uri", addUri);
          targetIntent.putExtra("phone", getFullNumber());
          // A JID is only included when a successful lookup for the current number is still shown.
          if(currentContact != null)
          {
            targetIntent.putExtra("jid", currentContact.jidValue);
          }
          // The zero transition closes the screen without an animation.
          setResult(Activity.RESULT_OK, targetIntent);
          finish();
          overridePendingTransition(0, 0);
        }
    }
  }

  protected void onCreate(Bundle savedInstance)
  {
    super.onCreate(savedInstance);
    setTitle(this.strings.getString(R.string.title_new_contact));
    setContentView(R.layout.activity_add_contact);
    Checks.notNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    setContentView(RegistrationLayouts.inflateLayout(this.strings, getLayoutInflater(), R.layout.activity_add_contact, null, false, new int[] {R.id.registration_fields}));
    statusDescription = (TextView)findViewById(R.id.status_description);
    statusIcon = findViewById(R.id.status_icon);
    statusError = findViewById(R.id.status_error);
    progressView = findViewById(R.id.progress);
    countryCodeInput = (EditText)findViewById(R.id.registration_cc);
    countryName = (TextView)findViewById(R.id.registration_country);
    countryName.setBackgroundDrawable(new SpinnerBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.abc_spinner_textfield_background_material)));
    phoneInput = (EditText)findViewById(R.id.registration_phone);
    RegistrationLayouts.configurePhoneInput(phoneInput);
    statusError.setOnClickListener(new StatusErrorClickListener(this));
    // The code field takes at most 3 characters and the number at most 17.
    InputFilter[] ccFilterArray = {new InputFilter.LengthFilter(3)};
    this.countryCodeInput.setFilters(ccFilterArray);
    InputFilter[] numFilterArray = {new InputFilter.LengthFilter(17)};
    this.phoneInput.setFilters(numFilterArray);

    TextWatcher countryCodeWatcher = new TextWatcher() {
      public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public final void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Resolves the country for the typed code, updates the name and formatter, then resets the
      // status and may start a lookup, just like the phone watcher, since a new code changes the
      // full number.
      public final void afterTextChanged(Editable s) {
        String callingCode = null;
        if (countryIso != null)
          callingCode = phoneNumberUtil.getCallingCode(countryIso);
        String countryIsoArg = null;
        // Keep the chosen country while its calling code is still typed or the field is empty
        if (
          ((countryIso != null) && (callingCode != null) && (callingCode.equalsIgnoreCase(s.toString())))
            ||
            ((countryIso != null) && ((s == null) || (s.length() <= 0)))) {
          countryIsoArg = countryIso;
        }
        else {
          // Any code that doesn't match the chosen country is resolved from the digits alone; a
          // null result means no known country.
          countryIsoArg = CountryUtils.getIsoForCountryCode(s.toString());
        }

        // An empty field asks the user to choose a country, while an unresolved code shows the
        // invalid-code text.
        if (countryCodeInput.getText().toString().equals("")) {
          countryName.setText(strings.getString(R.string.register_choose_country));
        }
        else
        {
          if (countryIsoArg == null) {
            countryName.setText(strings.getString(R.string.register_invalid_cc));
          } else {
            countryName.setText(countryNameResolver.getCountryName(strings, countryIsoArg));
            applyCountryFormatter(AddContactActivity.this, countryIsoArg);
            String phoneStr = PhoneTextUtils.normalize(phoneInput.getText().toString());
            // Setting the text runs it through the phone watcher just installed, which may start a
            // lookup itself; the lookup started below then cancels that one.
            phoneInput.setText(phoneStr);
            // Typing a valid code moves focus straight to the number field.
            if (countryCodeInput.hasFocus())
              phoneInput.requestFocus();
          }

        };

        progressView.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        statusError.setVisibility(View.GONE);
        statusDescription.setText("");
        currentContact = null;
        String phoneStr = PhoneTextUtils.normalize(phoneInput.getText().toString());
        String ccStr = countryCodeInput.getText().toString().trim();
        if (PhoneNumberValidator.validate(phoneNumberUtil, ccStr, phoneStr) == 1) {
          if(lookupTask != null)
            lookupTask.cancel(true);

          if(lookupCount >= 4)
          {
            statusError.setVisibility(View.VISIBLE);
            return;
          }
          progressView.setVisibility(View.VISIBLE);
          lookupTask = new LookupContactTask(AddContactActivity.this, ccStr + phoneStr);
          lookupTask.executeOnExecutor(executor, new Void[0]);
        }
      }
    };

    // The watcher is attached before the stored code is filled in, so the prefilled code resolves
    // the country name and installs the formatter.
    countryCodeInput.addTextChangedListener(countryCodeWatcher);
    countryName.setOnClickListener(new CountryClickListener(this));
    countryCode = preferences.getCountryCode();
    countryCodeInput.setText(countryCode);
    // With no stored code the cursor starts in the code field, otherwise in the number field.
    if (TextUtils.isEmpty(countryCode)) {
      countryCodeInput.requestFocus();
    } else {
      phoneInput.requestFocus();
    }

    ((Button)findViewById(R.id.registration_submit)).setOnClickListener(new SubmitClickListener(this));
    statusManager.addListener(groupListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    statusManager.removeListener(groupListener);
  }


  /**
   * Holds the activity weakly so that a lookup outliving the screen doesn't keep it alive. A null
   * result means the lookup was interrupted, timed out waiting for a connection, or was cancelled.
   */
  static final class LookupContactTask extends AsyncTask<Void,Void,Pair<SyncStatus, ContactQueryResult>> {
    private final JidFactory jidFactory = JidFactory.getInstance();
    private final ContactStore contactStore = ContactStore.getInstance();
    private final ConnectionManager messaging = ConnectionManager.getInstance();
    private final ContactSyncClient syncManager = ContactSyncClient.getInstance();
    private final WeakReference<AddContactActivity> activityRef;
    private final String phone;


    LookupContactTask(AddContactActivity activity, String phone)
    {
      this.activityRef = new WeakReference<>(activity);
      this.phone = phone;
    }

    protected final Pair<SyncStatus, ContactQueryResult> doInBackground(Void[] voids) {
      // Numbers already saved as contacts are answered from the local store
      Contact contact = this.contactStore.getContact(jidFactory.parse(phone+"@s.whatsapp.net"));
      if (contact != null && contact.phonebookEntry != null) {
        ContactQueryResult localResult = new ContactQueryResult();
        // Status 1 marks a registered contact and 2 an unregistered one, matching the test for 1
        // in onPostExecute.
        localResult.status = contact.isRegistered ? 1 : 2;
        localResult.jid = contact.jid;

        try {
          // cancel(true) interrupts this sleep, and the task then returns null instead of a
          // result.
          Thread.sleep(300L);
        } catch (InterruptedException e) {
          return null;
        }
        return Pair.create(SyncStatus.UP_TO_DATE_UNCHANGED, localResult);
      }

      try {
        // Waits at most 32000 ms for a connection; if none arrives, the result is null.
        this.messaging.awaitConnection(32000L);
      } catch (WaitException e) {
        return null;
      }
      // Cancellation is checked before and after the one-second pause, so a lookup replaced by a
      // newer edit sends no query.
      if (isCancelled()) {
        return null;
      }
      try
      {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        return null;
      }
      if (isCancelled()) {
        return null;
      }

      Pair<SyncStatus, ContactQueryResult> result = this.syncManager.query(SyncRequestType.ADD_QUERY, this.phone);
      // The result is handed to handleResult on the background thread before onPostExecute sees
      // it.
      ContactSyncClient.handleResult(result);
      return result;
    }

    protected final void onPostExecute(Pair<SyncStatus, ContactQueryResult> result) {
      AddContactActivity activity = this.activityRef.get();
      if (activity == null) {
        return;
      }

      // Counting, clearing the task and hiding the spinner come before the staleness check, so a
      // discarded result still counts toward the limit.
      activity.lookupCount += 1;
      activity.lookupTask = null;
      activity.progressView.setVisibility(View.GONE);
      // Ignore results for a number that has been edited in the meantime
      if ((result == null) || (!activity.getFullNumber().equals(this.phone))) {
        return;
      }

      activity.currentContact = null;
      activity.statusIcon.setVisibility(View.GONE);
      activity.statusError.setVisibility(View.GONE);
      activity.statusDescription.setText("");
      // Status 1 shows the icon and the account text, and any other status shows the no-account
      // text. A phonebook entry then overrides the text but keeps the icon, so a saved, registered
      // contact shows already-in-contacts with the icon.
      if (result.first.isSuccess()) {
        ContactQueryResult queryResult = result.second;
        int resId;
        if(queryResult.status == 1)
        {
          resId = R.string.add_contact_wa_account;
          activity.statusIcon.setVisibility(View.VISIBLE);
        }
        else
        {
          resId = R.string.add_contact_not_wa_account;
        }

        activity.currentContact = queryResult.jid;
        Contact contact = null;
        if (activity.currentContact == null) {
          contact = null;
        } else {
          contact = activity.contactStore.getContact(activity.currentContact);
        }

        if (contact != null && contact.phonebookEntry != null) {
          resId = R.string.add_contact_already_in_contacts;
        }

        activity.statusDescription.setText(activity.strings.getString(resId));
      }
      else if (result.first == SyncStatus.RATE_LIMITED) {
        activity.statusError.setVisibility(View.VISIBLE);
      }
    }
  }
}
