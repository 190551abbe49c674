/*
 * Keeps the logged-in user's state in SPUtils preferences. Every per-user key is the stored user
 * name followed by a fixed suffix, so setUserName must run first: the setters that check the name
 * skip writing while it is empty. The account object and the token are stored AES-encrypted under
 * a fixed key and then Base64-encoded, and their getters undo both steps. Login status is derived
 * only from whether a token can be read back.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.ui.LoginActitivy;

public class LoginUtil {

    /**
     * These are key suffixes appended to the current user name, so each user gets separate
     * entries. USERNAME alone is stored without a prefix.
     */
    public static final String USERMESSAGE = "loginInfo";
    public static final String ACCOUNTINFO = "accountinfo";
    public static final String USERNAME = "userName";
    public static final String ISCHEF = "isChef";
    public static final String HASPASSWORD = "haspassword";
    public static final String LAUNCHINDEX = "launchindex";
    public static final int CHEF = 2;
    public static final int USER = 1;

    public static void setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            try {
                SPUtils.put(USERNAME, userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getUserName() {
        return (String) SPUtils.get(USERNAME, "");
    }

    public static void setHasPassword(boolean has) {
        if (!TextUtils.isEmpty(getUserName())) {
            try {
                SPUtils.put(getUserName() + HASPASSWORD, has);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean getHasPassword() {
        // With no user name the key is the bare suffix, which setHasPassword never writes, so the
        // default false is returned.
        return (boolean) SPUtils.get(getUserName() + HASPASSWORD, false);
    }

    public static void setChefId(String isChef) {
        if (!TextUtils.isEmpty(isChef)) {
            if (!TextUtils.isEmpty(getUserName())) {
                try {
                    SPUtils.put(getUserName() + ISCHEF, isChef);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns -1 when no name is stored, nothing was saved, or the saved string is not an integer,
     * because the parse exception is caught. A stored "12" gives 12.
     */
    public static int getChefId() {
        int chefId = -1;
        if (!TextUtils.isEmpty(getUserName())) {
            try {
                chefId = Integer.valueOf((String) SPUtils.get(getUserName() + ISCHEF, "-1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chefId;
    }

    public static void setLaunchIndex(int index) {
        if (!TextUtils.isEmpty(getUserName())) {
            try {
                SPUtils.put(getUserName() + LAUNCHINDEX, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getLaunchIndex() {
        // Defaults to 1 when no index was saved for this user.
        return (int) SPUtils.get(getUserName() + LAUNCHINDEX, 1);
    }


    /**
     * Any stored value other than "-1" counts as a chef, including a non-numeric one for which
     * getChefId returns -1.
     */
    public static boolean getIsChef() {
        boolean isChef = false;
        if (!TextUtils.isEmpty(getUserName())) {
            try {
                if (!SPUtils.get(getUserName() + ISCHEF, "-1").equals("-1")) {
                    isChef = true;
                } else {
                    isChef = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isChef;
    }

    /**
     * Serializes to JSON, encrypts, then Base64-encodes. Unlike the other setters, this one does
     * not check that a user name exists. Failures are logged and nothing is stored.
     */
    public static void setAccountInfo(DCAccount accountInfo) {
        if (accountInfo != null) {
            try {
                SPUtils.put(getUserName() + ACCOUNTINFO, Base64Util.encode(AesUtil.encryptToByte(JSON.toJSONString(accountInfo), "YOUR_AES_KEY_16B")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static DCAccount getAccountInfo() {
        DCAccount dcAccount = null;
        try {
            String accountInfoEncrypt = (String) SPUtils.get(getUserName() + ACCOUNTINFO, "");
            // An empty string means nothing was stored, giving null. Decryption or parse failures
            // also end in null.
            if (!TextUtils.isEmpty(accountInfoEncrypt)) {
                dcAccount = JSON.parseObject(new String(AesUtil.decryptFromByte(Base64Util.decode(accountInfoEncrypt), "YOUR_AES_KEY_16B")), DCAccount.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dcAccount;
    }

    /**
     * The userName argument is not used. The entry is keyed by the stored user name.
     */
    public static void setToken(String userName, String token) {
        if (!TextUtils.isEmpty(token)) {
            try {
                SPUtils.put(getUserName() + USERMESSAGE, Base64Util.encode(AesUtil.encryptToByte(token, "YOUR_AES_KEY_16B")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getToken(String userName) {
        String token = null;
        // The userName argument only gates the lookup. The key is still built from the stored user
        // name.
        if (!TextUtils.isEmpty(userName)) {
            try {
                String tokenEncrypt = (String) SPUtils.get(getUserName() + USERMESSAGE, "");
                if (!TextUtils.isEmpty(tokenEncrypt)) {
                    token = new String(AesUtil.decryptFromByte(Base64Util.decode(tokenEncrypt), "YOUR_AES_KEY_16B"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    public static boolean isLogin(String userName) {
        // False when the name is empty, no token entry exists, or decryption throws.
        return getToken(userName) != null ? true : false;
    }


    /**
     * Returns true when it started the login screen, so callers can stop their own action.
     */
    public static boolean go2Login(Context context) {
        if (!LoginUtil.isLogin(LoginUtil.getUserName())) {
            context.startActivity(new Intent(context, LoginActitivy.class));
            return true;
        }
        return false;
    }

    /**
     * Only the user-name entry is removed. The per-user token, account and flag entries remain
     * under the old name's prefix.
     */
    public static void clearAccountInfo(Context context) {
        SPUtils.remove(context, USERNAME);
    }

}
