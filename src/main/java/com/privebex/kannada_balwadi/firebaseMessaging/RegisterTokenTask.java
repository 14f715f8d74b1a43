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

public final class RegisterTokenTask extends AsyncTask {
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
        this.prefs = new PreferenceStore(this.context);
        this.prefs.open();
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabase.goOnline();
        firebaseDatabase.getReference();
        this.pendingItems = new ArrayList<>();
    }

    private String registerToken() {
        this.prefs.open();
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
            appVersion = this.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("device_token", deviceToken);
        hashMap.put("app_name", appName);
        hashMap.put("package_name", packageName);
        hashMap.put("app_version", appVersion);
        hashMap.put("gcm_sender_id", senderId);
        if (deviceToken != null) {
            System.out.println("Executing do in background");
            JSONObject makeRequest = this.jsonParser.makeRequest(registerUrl, "POST", hashMap);
            if (makeRequest == null) {
                return null;
            }
            Log.d("Create Response", makeRequest.toString());
            try {
                int i = makeRequest.getInt("success");
                System.out.println("Hello................." + i);
                if (i != 1) {
                    return null;
                }
                this.prefs.open();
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
    protected final Object doInBackground(Object[] objects) {
        return registerToken();
    }

    @Override
    protected final void onPostExecute(Object s) {
        String token = (String) s;
        System.out.println("Returned Token onPostExecute.........." + token);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    public interface RegistrationListener {
    }
}
