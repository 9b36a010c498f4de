/*
 * Posts an email address as a form field to a URL on a background thread while a non-cancelable
 * progress dialog is shown. doInBackground hands its first parameter, the URL, to httpConnection,
 * which reads the whole response body into a buffer and passes it to Read_Response. Read_Response
 * parses the JSON keys "status" and "message" into the status and Message fields and logs success
 * or failure. The dialog is created in onPreExecute and dismissed in onPostExecute, both on the UI
 * thread, around the background work. The task's result is the URL it was given, not the server
 * reply.
 */
package com.evnezo.car;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_User_details extends AsyncTask<String, Void, String> {


    private static final String tag = "tag";

    ProgressDialog progressDialog;
    Activity activity;
    Context ctx;
    String email_id;

    /**
     * The email kept here is the only value sent, as the "email" form field; ctx must be able to
     * host the dialog built in onPreExecute.
     */
    public Add_User_details(Activity activity,Context ctx,String email_id) {

        this.activity = activity;
        this.ctx=ctx;
        this.email_id=email_id;
    }

    String status=null,Message=null;
    private String Url;
    private String isActive = "1";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(ctx);
        progressDialog.show();
        progressDialog.setCancelable(false);
  }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

    }

    @Override
    protected String doInBackground(String... params) {

        // The reply text returned here is dropped; only the fields set by Read_Response keep what
        // the server said.
        httpConnection(params[0]);

        return params[0];

    }

    private String line;

    public String httpConnection(String Url) {
        this.Url = Url;
        HttpClient httpclient = null;
        HttpPost httpPost = null;
        StringBuffer sb = new StringBuffer("");
        try {
            httpclient = new DefaultHttpClient();
            Log.v("HttpClient", "httpclient");
            httpPost = new HttpPost(Url);
            Log.v("HttpResponse", httpPost.getURI().toString());
            // set parameters
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("email", email_id));

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters);
            httpPost.setEntity(formEntity);
            // execute blocks until the server answers; any network error jumps to the catch,
            // leaving sb empty or partly filled.
            HttpResponse response = httpclient.execute(httpPost);
            BufferedReader bufferreader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            // Lines are appended without their line breaks, so a JSON body split over several
            // lines still parses as one object.
            while ((line = bufferreader.readLine()) != null) {
                sb.append(line);
            }
            Log.v(tag, sb.toString());
            if (sb.equals(null)) {
                Log.v("Respone", sb.toString());

                return "notvalid" ;


            } else {

                bufferreader.close();
            }
        } catch (Exception exception) {


            exception.printStackTrace();
            Log.i("SEND EMAIL ID ","FAILURE");
        }
        // Reached whether the try finished or threw, since the catch does not return, so the
        // connection manager is released in both cases.
        if (httpclient != null) httpclient.getConnectionManager().shutdown();
        Log.v("Respone", sb.toString());

        // Parsing runs even after a failed request; an empty buffer makes the JSONObject
        // constructor throw, which Read_Response catches, leaving status and Message unchanged.
        Read_Response(sb.toString());

        return sb.toString();

    }
    public void Read_Response(String response){

        try{
            JSONObject json_obj  = new JSONObject(response);

            // getString throws if a key is absent, so a body with "status" but no "message" sets
            // status and then skips both log branches.
            status = json_obj.getString("status");
            Message = json_obj.getString("message");

            // Only the exact string "true" counts as success; "TRUE" or "1" logs failure.
            if("true".equals(status)){

                Log.i("SEND EMAIL ID ", "SUCCESS");
            }else{
                Log.i("SEND EMAIL ID ","FAILURE");
            }

        }catch (JSONException ex){
            ex.printStackTrace();
        }
    }
}
