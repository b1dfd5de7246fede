/*
 * Holds a user account as parsed from server JSON and writes it back out, and can travel between
 * Android components because it is Serializable. Gson fills the private and public fields by their
 * exact names, so each field name is also the JSON key it reads. Every static parser comes in two
 * forms: one parses the whole string, the other first opens the string with org.json and parses
 * only the text stored under a given key. The nested InteractionEntity and ListEntity types repeat
 * that pattern for a list of typed counters. getPostUserInfo builds a separate request body from
 * an account, a password and a cached third-party id.
 */
package vellavio.android.com.depends.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vellavio.android.com.depends.DependsApplication;

/**
 * The nested InteractionEntity and ListEntity also implement Serializable, which Java
 * serialization needs because an account holds them by reference.
 */
public class Account implements Serializable{

    private String sid;
    private boolean success;
    private String msg;
    /**
     * Numeric id read from the JSON key "uid"; getPostUserInfo sends it under "userID", which is
     * also the name of the separate String field below.
     */
    private int uid;
    private String nickName;
    private String fullName;
    private String mobile;
    private String faceUrl;
    private String md5Pwd;
    private String address;
    private int scores;
    private int uType;
    private int inviteNum;
    /**
     * Gson matches the JSON key "isThirdPartyLogin" to this field directly, so the accessor names
     * isIsThirdPartyLogin and setIsThirdPartyLogin play no part in parsing.
     */
    private boolean isThirdPartyLogin;
    private boolean firstRegister;
    private int sex;
    private InteractionEntity interaction;
    /**
     * Public fields without accessors are still filled by Gson, because Gson reads and writes
     * fields directly rather than through getters or setters.
     */
    public String code;
    public String inviteCode;
    public String openId;
    public String userID;

    /**
     * Catches every exception, so malformed JSON yields null instead of throwing; callers must
     * check the result for null.
     */
    public static Account objectFromData(String str) {

        Account object = null;
        try {
            object = new Gson().fromJson(str, Account.class);
        } catch (Exception ignored) {}
        return object;
    }
    /**
     * Gson leaves out null fields by default, so an account with no nickname produces JSON without
     * a nickName key; the nested interaction object is written inline.
     */
    public static String objectToString(Account account) {
        Gson gson = new Gson();
        return gson.toJson(account);
    }

    /**
     * Reads the value under key as a string and parses that text as an account, e.g. key "data" on
     * {"data":{...}}. A missing key or malformed outer JSON raises JSONException and returns null,
     * but a Gson failure on the inner text is not a JSONException and reaches the caller.
     */
    public static Account objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Account.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass captures the generic type ArrayList<Account>, so Gson
     * builds Account elements rather than generic maps; nothing is caught, so malformed JSON
     * throws.
     */
    public static List<Account> arrayAccountFromData(String str) {

        Type listType = new TypeToken<ArrayList<Account>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the keyed single-object parser, a missing key or bad outer JSON returns an empty list
     * rather than null; Gson errors on the inner text still propagate.
     */
    public static List<Account> arrayAccountFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<Account>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public int getuType() {
        return uType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMd5Pwd() {
        return md5Pwd;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMd5Pwd(String md5Pwd) {
        this.md5Pwd = md5Pwd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }

    public boolean isFirstRegister() {
        return firstRegister;
    }

    public void setFirstRegister(boolean firstRegister) {
        this.firstRegister = firstRegister;
    }

    public InteractionEntity getInteraction() {
        return interaction;
    }

    public void setInteraction(InteractionEntity interaction) {
        this.interaction = interaction;
    }

    public static class InteractionEntity implements Serializable {

        private List<ListEntity> list;

        /**
         * Catches nothing, unlike Account.objectFromData(String), so malformed JSON throws to the
         * caller.
         */
        public static InteractionEntity objectFromData(String str) {

            return new Gson().fromJson(str, InteractionEntity.class);
        }

        public static InteractionEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), InteractionEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<InteractionEntity> arrayInteractionEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<InteractionEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<InteractionEntity> arrayInteractionEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<InteractionEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * One entry of the interaction list; count is declared as a String, so Gson stores a JSON
         * number there as text and no arithmetic is done on it here.
         */
        public static class ListEntity implements Serializable {
            private String type;
            private String qid;
            private String count;

            public static ListEntity objectFromData(String str) {

                return new Gson().fromJson(str, ListEntity.class);
            }

            public static ListEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ListEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<ListEntity> arrayListEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<ListEntity> arrayListEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<ListEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
    /**
     * Builds the request body from the account and the given password. Any exception, including a
     * null member or a null application instance, is caught and becomes a null return, so callers
     * must check for null before sending.
     */
    public static String getPostUserInfo(Account member, String password){
        JSONObject postInfo = new JSONObject();
        try {
            postInfo.put("userID", member.getUid());
            postInfo.put("password", password);
            // org.json removes a key whose value is null, so an account with no nickname, mobile
            // or face URL produces a body without those keys.
            postInfo.put("nickName", member.getNickName());
            // The same mobile number fills both userPhone and loginName.
            postInfo.put("userPhone", member.getMobile());
            postInfo.put("loginName", member.getMobile());
            postInfo.put("faceUrl", member.getFaceUrl());
            // A uType of 0 leaves openID out; any other value, such as 2, adds it below.
            postInfo.put("uType", member.getuType());
            // third-party accounts also send the cached third-party user id
            if (member.getuType()!=0){
                postInfo.put("openID", DependsApplication.getInstance().mCache.getAsString("thirdPartyUserId"));
            }
        } catch (Exception e){
            return null;
        }
        // Returns compact JSON text such as {"userID":12,"password":"...","uType":0,...}, with
        // keys only for the values that were put.
        return postInfo.toString();
    }

}
