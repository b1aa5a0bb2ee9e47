/*
 * Keeps app data in a local SQLite database through one shared instance: the agent's login record
 * and the device's push-registration id. The user's name is stored as plain text, while the token,
 * expiry, role and full name are encrypted on insert and decrypted on read. Registration ids are
 * stored with status 0 and later marked 1 by id, and the newest row is read back. Most methods
 * catch every exception and report the outcome as a boolean, so callers see a flag rather than an
 * error.
 */
package com.solvavel.commons.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvavel.commons.pojo.DeviceGCMRegistration;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.EncryptorDecryptor;

public class CommonDAO extends BaseDAO {

    private final String TAG = "CommonDAO";

    /**
     * Built lazily by getInstance and kept for the life of the process.
     */
    private static CommonDAO commonDAO;

    /**
     * Placeholder-style where clause for deleteToken, which hands it to deleteData together with
     * the user's name.
     */
    private final String DELETE_TOKEN = DataBaseHandler.USER_NAME + "=?;";

    private final String FETCH_TOKEN = "SELECT  * FROM " + DataBaseHandler.USER_TABLE_NAME;


    /**
     * Only the first call's context reaches the constructor; later calls ignore their argument and
     * return that same instance.
     */
    public static CommonDAO getInstance(Context context) {

        if (commonDAO == null) {
            commonDAO = new CommonDAO(context);
        }
        return commonDAO;
    }

    private CommonDAO(Context context) {
        super(context);
    }

    /**
     * Returns true when insert returns without throwing; an exception is swallowed and gives
     * false.
     */
    private boolean insertData(String TABLE_NAME, ContentValues values) {

        boolean isInserted = false;
        try {
            getDB().insert(TABLE_NAME, null, values);
            isInserted = true;
        } catch (Exception e) {
        }

        return isInserted;
    }

    private boolean updateData(String TABLE_NAME, ContentValues values, String whereClause,
                               String[] whereArgs) {

        boolean isUpdated = false;

        try {
            getDB().update(TABLE_NAME, values, whereClause, whereArgs);
            isUpdated = true;
        } catch (Exception e) {
            isUpdated = true;
        }
        return isUpdated;
    }

    // Clears the whole table; the where clause and its arguments are not applied.
    private boolean deleteData(String TABLE_NAME, String whereClause, String[] whereArgs) {
        boolean isUpdated = false;
        try {
            getDB().delete(TABLE_NAME, null, null);
            isUpdated = true;
        } catch (Exception e) {
        }
        return isUpdated;

    }

    /**
     * Issues a raw DELETE statement with the table name concatenated in; true unless execSQL
     * throws.
     */
    private boolean deleteAllDataFromTable(String TABLE_NAME) {
        boolean isUpdated = false;
        try {
            getDB().execSQL("DELETE FROM " + TABLE_NAME);
            isUpdated = true;
        } catch (Exception e) {
        }
        return isUpdated;

    }

    /**
     * Each value except the user name is turned into bytes and encrypted before storage; the
     * expiry is first rendered with toString, and getAgentDetails parses that text back.
     */
    public boolean insertTokenDetails(User user) {

        ContentValues values = new ContentValues();
        values.put(DataBaseHandler.USER_NAME, user.getUSERNAME());
        values.put(DataBaseHandler.TOKEN, EncryptorDecryptor.encryptorMethod(
                user.getACCESSTOKEN().getBytes()));
        values.put(DataBaseHandler.TOKEN_EXPIRY, EncryptorDecryptor.encryptorMethod(
                user.getToken_expiry().toString().getBytes()));
        values.put(DataBaseHandler.ROLE, EncryptorDecryptor.encryptorMethod(
                user.getRole().getBytes()));
        values.put(DataBaseHandler.FULL_NAME, EncryptorDecryptor.encryptorMethod(
                user.getFullName().getBytes()));

        return insertData(DataBaseHandler.USER_TABLE_NAME, values);

    }

    /**
     * Only the first row is read, and columns are taken by position: 0 as plain text, 1 to 4 as
     * encrypted blobs that are decrypted into strings.
     */
    public User getAgentDetails() {

        User user = null;
        Cursor cursor = null;
        try {

            cursor = getDB().rawQuery(FETCH_TOKEN, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The object comes from User.getInstance rather than a constructor, and its fields
                // are overwritten from the row.
                user = User.getInstance();
                user.setUser_name(cursor.getString(0));
                String accessToken = new String(EncryptorDecryptor.decryptorMethod(
                        cursor.getBlob(1)));
                user.setAccess_token(accessToken);
                String tokenExpiry = new String(EncryptorDecryptor.decryptorMethod(
                        cursor.getBlob(2)));
                // The decrypted expiry text is converted back into a date by
                // EcollectHelper.sqlDateToJavaDate.
                user.setToken_expiry(EcollectHelper.sqlDateToJavaDate(tokenExpiry));
                String role = new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(3)));
                user.setRole(role);
                String fullName = new String(EncryptorDecryptor.decryptorMethod(
                        cursor.getBlob(4)));
                user.setFullName(fullName);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while reading agent details", e);
            // Any failure while reading or decrypting yields null, the same result as an empty
            // table.
            user = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return user;
    }


    public boolean deleteToken(User user) {

        boolean isDeleted = false;

        try {
            // The user's name is passed as the where argument; deleteData's own handling decides
            // which rows go.
            deleteData(DataBaseHandler.USER_TABLE_NAME, DELETE_TOKEN, new String[]{user.getUSERNAME()});
            isDeleted = true;
        } catch (Exception e) {
        }

        return isDeleted;
    }

    public boolean storeGCMDeviceId(String regId) {
        boolean isInserted = false;
        try {
            ContentValues values = new ContentValues();
            values.put(DataBaseHandler.GCM_DEVICE_ID, regId);
            // Status 0 marks a stored id whose registration has not yet been confirmed.
            values.put(DataBaseHandler.GCM_DEVICE_REGISTRATION_STATUS, 0);
            getDB().insert(DataBaseHandler.GCM_DEVICE_REGISTRATION_TABLE_NAME, null, values);
            isInserted = true;
        } catch (Exception e) {
        }
        return isInserted;
    }

    public boolean updateGCMDeviceId(String regId) {

        boolean isUpdated = false;

        try {
            ContentValues values = new ContentValues();
            // Sets status 1 on the rows whose id equals regId; with no match nothing changes and
            // the method still returns true.
            values.put(DataBaseHandler.GCM_DEVICE_REGISTRATION_STATUS, 1);
            getDB().update(DataBaseHandler.GCM_DEVICE_REGISTRATION_TABLE_NAME,
                    values, DataBaseHandler.GCM_DEVICE_ID + " = ?", new String[]{String.valueOf(regId)});
            isUpdated = true;
        } catch (Exception e) {
        }
        return isUpdated;
    }

    public DeviceGCMRegistration getGCMDeviceId() {
        String selectQuery = " SELECT * FROM " + DataBaseHandler.GCM_DEVICE_REGISTRATION_TABLE_NAME + " ;";
        DeviceGCMRegistration deviceGCMRegistration = new DeviceGCMRegistration();
        Cursor cursor = null;
        try {
            cursor = getDB().rawQuery(selectQuery, null);
            // moveToLast picks the most recently inserted row when several ids have been stored;
            // with an empty table the returned object keeps its default fields.
            if (cursor != null && cursor.moveToLast()) {
                deviceGCMRegistration.setRegistrationId(cursor.getString(cursor.getColumnIndex(DataBaseHandler.GCM_DEVICE_ID)));
                // The status is read as text and parsed; a non-numeric value throws, since this
                // method has no catch, while the finally block still closes the cursor.
                int registrationFlag = Integer.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHandler.GCM_DEVICE_REGISTRATION_STATUS)));
                // Only 1 counts as registered, so 0 or any other number gives false.
                if (registrationFlag == 1) {
                    deviceGCMRegistration.setRegistrationStatus(true);
                } else {
                    deviceGCMRegistration.setRegistrationStatus(false);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceGCMRegistration;
    }
}
