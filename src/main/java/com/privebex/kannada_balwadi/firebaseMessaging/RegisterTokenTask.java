/*
 * Registers this device's Firebase token with a push registry server on a background thread and
 * caches it in preferences. registerToken first returns any token already stored under
 * device_token. Otherwise it gathers the token, app name, package name, version name and sender ID
 * and POSTs them through JsonParser. Only a response whose success field is 1 stores the token, so
 * after a failure a later run tries again. onPostExecute only logs the outcome on the UI thread.
 */
package com.privebex.kannada_balwadi.firebaseMessaging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.Utility.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTokenTask extends AsyncTask<String, Void, String> {
    private static String registerUrl = "http://registry.example/pushsystem/registertokens";
    private final Context context;
    private final DatabaseReference database = null;
    private final ArrayList<Object> pendingItems;
    public RegistrationListener listener = null;
    JsonParser jsonParser = new JsonParser();
    PreferenceStore prefs;

    public RegisterTokenTask(RegistrationListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        // Preferences are opened here at once, and registerToken opens them again before each read
        // and write.
        this.prefs = new PreferenceStore(this.context);
        this.prefs.open();
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // goOnline reconnects the Realtime Database client. The reference fetched next is not
        // kept.
        firebaseDatabase.goOnline();
        firebaseDatabase.getReference();
        this.pendingItems = new ArrayList<>();
    }

    private String registerToken() {
        this.prefs.open();
        // The empty default means no cached token. Any non-empty cached value is returned without
        // contacting the server.
        String prefDeviceToken = this.prefs.prefs.getString("device_token", "");
        this.prefs.commit();
        System.out.println("Token value : " + prefDeviceToken);
        if (prefDeviceToken.length() > 0) {
            return prefDeviceToken;
        }
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        String appName = this.context.getString(R.string.app_name);
        String packageName = this.context.getPackageName();
        String appVersion = "";
        try {
            // If the package lookup fails, appVersion stays the empty string and is still sent.
            appVersion = this.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
        HashMap<String, String> params = new HashMap<>();
        params.put("device_token", deviceToken);
        params.put("app_name", appName);
        params.put("package_name", packageName);
        params.put("app_version", appVersion);
        params.put("gcm_sender_id", senderId);
        // getToken can return null before the instance ID is ready. In that case nothing is sent
        // and the task yields null.
        if (deviceToken != null) {
            System.out.println("Executing do in background");
            JSONObject response = this.jsonParser.makeRequest(registerUrl, "POST", params);
            // A fresh JsonParser per task means null here comes from a failed connection or a body
            // that was not valid JSON.
            if (response == null) {
                return null;
            }
            Log.d("Create Response", response.toString());
            try {
                // getInt throws JSONException when success is missing or cannot be read as an int,
                // and the catch below treats that as a failure.
                int success = response.getInt("success");
                System.out.println("Hello................." + success);
                if (success != 1) {
                    return null;
                }
                this.prefs.open();
                // The token is saved only after success is 1, so later calls return it from
                // preferences and skip the network.
                this.prefs.editor.putString("device_token", deviceToken);
                this.prefs.commit();
                return deviceToken;
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("Hello exception................." + e.getMessage());
                return null;
            }
        }
        System.out.println("NULL TOKEN");
        return null;
    }

    @Override
    protected final String doInBackground(String... params) {
        // Runs on a worker thread, and any arguments passed to execute are ignored.
        return registerToken();
    }

    @Override
    protected final void onPostExecute(String token) {
        System.out.println("Returned Token onPostExecute.........." + token);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    public interface RegistrationListener {
    }
}
