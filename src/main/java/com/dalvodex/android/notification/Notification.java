/*
 * Models one push notification: it is built from an incoming key-value map, stored as a DBFlow
 * model and passed between Android components as a Parcel. fromBundle turns the map's string
 * entries into fields and enums and returns null when the type is unknown, the same check
 * isNotificationBundle makes up front. Parceling writes the object as one Gson JSON string, so
 * only @Expose fields survive. Each Type maps to a Category with an integer priority, and
 * typesByCategory reverses that mapping.
 */
package com.dalvodex.android.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.norberen.android.logging.Logger;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Notification extends BaseModel implements Parcelable {

    // Notification bundle keys
    private final static String TYPE = "type";
    private final static String SENDER = "sender";
    private final static String TEXT = "text";
    private final static String TITLE = "title";
    private final static String GENERIC_PARAMETERS = "genericParams";
    /**
     * The chat type arrives under this upper-case key, unlike the camel-case chatType column name.
     */
    private final static String CHAT_MESSAGE_TYPE = "CHAT_MESSAGE_TYPE";
    private final static String AMOUNT = "amount";

    private final static Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static final Creator CREATOR = new Creator() {

        @Override
        public Notification createFromParcel(Parcel source) {
            // Reads back the single JSON string written by writeToParcel, so the two must stay in
            // step.
            return GSON.fromJson(source.readString(), Notification.class);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public static final String TABLE_NAME = "Notifications";
    private final static String TAG = Notification.class.getSimpleName();

    /**
     * Names for each persisted field; they match the field names except genericParams, which
     * stands for genericParameters.
     */
    public interface Columns {
        String ID = "id";
        String TYPE = "type";
        String SENDER = "sender";
        String SENDER_NAME = "senderName";
        String TIMESTAMP = "timestamp";
        String TEXT = "text";
        String TITLE = "title";
        String GENERIC_PARAMETERS = "genericParams";
        String CHAT_TYPE = "chatType";
        String AMOUNT = "amount";
    }

    @Expose private Long id;
    @Expose private Type type;
    @Expose private String sender;
    @Expose private String senderName;
    /**
     * Defaults to creation time in milliseconds since the epoch; fromBundle keeps this default.
     */
    @Expose private long timestamp = new Date().getTime();
    @Expose private String text;
    @Expose private String title;
    @Expose private String genericParameters;
    @Expose private ChatMessageType chatType;
    /**
     * Stays 0 through the constructors, while fromBundle sets 1 when the map has no amount entry.
     */
    @Expose private int amount;

    @Override
    public String toString() {
        return "Notification(" +
                "id=" + getId() +
                ", type=" + getType() +
                ", sender=" + getSender() +
                ", senderName=" + getSenderName() +
                ", timestamp=" + getTimestamp() +
                ", text=" + getText() +
                ", title=" + getTitle() +
                ", genericParameters=" + getGenericParameters() +
                ", chatType=" + getChatType() +
                ", amount=" + getAmount() +
                ")";
    }

    public enum Type {

        CHAT_MESSAGE(Category.CHAT),
        CHAT_REQUEST(Category.CHAT),
        LIKE(Category.COMPLIMENT),
        FAVORITE(Category.COMPLIMENT),
        QOD(Category.QOD),
        PHOTO_RELEASED(Category.PHOTO),
        PHOTO_UPLOADED(Category.PHOTO),
        PHOTO_REQUESTED(Category.PHOTO),
        MATCH(Category.MATCH),
        VISIT(Category.VISIT),
        EMAIL_CONFIRMATION(Category.SYSTEM),
        SYSTEM(Category.SYSTEM),
        UPDATE(Category.UPDATE),
        PROMOTE(Category.PROMOTE);

        private Category category;

        /**
         * Matches the constant name exactly, case included: "LIKE" gives LIKE, "like" gives null.
         * valueOf throws for unknown names and for null, so a null code is also logged before null
         * is returned.
         */
        public static Type parse(String code) {
            try {
                return Type.valueOf(code);
            } catch (Exception e) {
                Logger.e(TAG, "", e);
            }
            return null;
        }

        Type(Category category) {
            this.category = category;
        }

        public Category getCategory() {
            return category;
        }
    }

    /**
     * CHAT, COMPLIMENT and PHOTO have priority 1, QOD -1 and VISIT -2, while MATCH, SYSTEM, UPDATE
     * and PROMOTE get 0 through the no-argument constructor.
     */
    public enum Category {

        CHAT(1),
        COMPLIMENT(1),
        PHOTO(1),
        MATCH,
        QOD(-1),
        VISIT(-2),
        SYSTEM,
        UPDATE,
        PROMOTE;

        private final int priority;

        Category() {
            this(0);
        }

        Category(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    public enum ChatMessageType {
        PLAIN,
        USER_INDIVIDUAL,
        CUSTOMER_SERVICE,
        FAVORITE_ADDED,
        USER_PREDEFINED,
        PICTURE_APPROVED,
        PICTURE_REJECTED,
        REQUEST_FOR_PIC,
        REQUEST_ANSWER_YES,
        REQUEST_ANSWER_NO,
        REQUEST_ANSWER_MAYBE,
        UPLOAD_REQUEST,
        SELF_RELEASE,
        SELF_RELEASE_MATCH_NO_PIC,
        WELLCOME_MESSAGE_ON_BEHALF,
        MESSAGE_ON_BEHALF_REG,
        MESSAGE_ON_BEHALF_QOD;

        /**
         * Unlike Type.parse, a null code returns null without logging; an unknown name is logged
         * and also gives null.
         */
        public static ChatMessageType parse(String code) {
            if (code == null) return null;
            try {
                return ChatMessageType.valueOf(code);
            } catch (Exception e) {
                Logger.e(TAG, "", e);
            }
            return null;
        }
    }

    /**
     * Leaves type null, so getCategory throws until setType is called.
     */
    public Notification() {
    }

    public Notification(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGenericParameters() {
        return genericParameters;
    }

    /**
     * True only for a non-null, non-empty string; a string of spaces still counts as present.
     */
    public boolean withGenericParams() {
        return genericParameters != null && !genericParameters.isEmpty();
    }

    public void setGenericParameters(String genericParameters) {
        this.genericParameters = genericParameters;
    }

    /**
     * Needs type set; with type null this throws NullPointerException.
     */
    public Category getCategory() {
        return type.getCategory();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Notification.Type getType() {
        return type;
    }

    public void setType(Notification.Type type) {
        this.type = type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ChatMessageType getChatType() {
        return chatType;
    }

    public void setChatType(ChatMessageType chatType) {
        this.chatType = chatType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Expects a map of string values. Returns null when data is null, the type entry is missing or
     * unknown, or building fails; id and senderName are left unset.
     */
    public static Notification fromBundle(Map data) {

        if (data != null) {
            String type = (String) data.get(TYPE);
            String sender = (String) data.get(SENDER);
            String text = (String) data.get(TEXT);
            String title = (String) data.get(TITLE);
            String chatMsgType = (String) data.get(CHAT_MESSAGE_TYPE);
            String genericParams = (String) data.get(GENERIC_PARAMETERS);
            // A missing amount defaults to 1, and "3" gives 3. This parse and the String casts
            // above run outside the try, so a non-numeric amount throws NumberFormatException to
            // the caller instead of returning null.
            int amount = data.get(AMOUNT) != null ? Integer.parseInt((String) data.get(AMOUNT)) : 1;

            Type notificationType = Type.parse(type);

            if (notificationType != null) {

                try {
                    Notification notification = new Notification(notificationType);
                    // An absent or unknown chat type leaves chatType null rather than failing.
                    notification.setChatType(ChatMessageType.parse(chatMsgType));
                    notification.setSender(sender);
                    notification.setText(text);
                    notification.setAmount(amount);
                    notification.setTitle(title);
                    notification.setGenericParameters(genericParams);
                    return notification;
                } catch (Exception e) {
                    Logger.e(TAG, "", e);
                }
            }
        }
        return null;
    }

    /**
     * Applies the same type check as fromBundle, though fromBundle can still throw on a bad
     * amount.
     */
    public static boolean isNotificationBundle(Map data) {
        return data != null && Type.parse((String) data.get(TYPE)) != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are ignored; the whole object travels as one JSON string.
        dest.writeString(GSON.toJson(this));
    }

    /**
     * Keeps the types of the given category in declaration order, so PHOTO gives PHOTO_RELEASED,
     * PHOTO_UPLOADED, PHOTO_REQUESTED. Each call returns a new list, and a null category gives an
     * empty one.
     */
    public static List<Type> typesByCategory(Category category) {
        List<Type> typesByCategory = new ArrayList<Type>();
        for (Type type : Type.values())
            if (type.getCategory() == category)
                typesByCategory.add(type);

        return typesByCategory;
    }
}
