/*
 * Holds app-wide mutable state in public static fields that any class can read or overwrite, plus
 * two helpers: one turns a Base64 string into a Bitmap, the other reports whether a connected
 * network exists. Nothing synchronizes access to these fields, so every caller in the process
 * shares and can change one copy.
 */
package com.elvitra.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sromku.simple.fb.SimpleFacebook;
import com.elvitra.Base64;
import com.elvitra.info.Fetch_helper_busy;
import com.elvitra.info.NearBy;

import java.util.ArrayList;

public class Constant {
    public static SimpleFacebook mSimpleFacebook;
    public static ArrayList<NearBy> nearByArrayList = new ArrayList<NearBy>();
    public static ArrayList<Fetch_helper_busy> selectArrayList = new ArrayList<Fetch_helper_busy>();
    public static ArrayList<String> selectArrayList_Match = new ArrayList<String>();
    public static String loginCheck = "0";
    public static boolean isuserChecked = false;
    public static boolean iscustomer = false;
    public static int isYes = 0;
    public static int noOfDate = 0;
    public static String gsmMessage = "";
    public static String editprofile = "0";
    public static String lat,log,name,totalhour,customer_id,helper_id,helper_job_id,helper_job_title,usertype,namess,customer_name,customer_image;
    public static boolean isCustomerForTimer = false;
    public static boolean startTimer = false;

    public static final String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Returns null both when decoding throws and when BitmapFactory cannot build an image from the
     * bytes, so callers must check the result for null.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString,
                    0);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return bitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; the null test turns that
        // case into false rather than a NullPointerException.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
