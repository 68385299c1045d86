/*
 * Holds the JSON shape of a gift message received through the Rong IM client: an outer object with
 * type, roomid and a nested data object, which Gson fills by matching field names. newGift takes
 * the JSON text out of an IM message and reads its "content" string. It parses that string as a
 * whole ReceiveGiftModel and returns only the Gift, so callers get the sender, receiver and gift
 * details while the outer type and roomid are dropped.
 */
package live.rainbow.android.model;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.Message;

public class ReceiveGiftModel {

    /**
     * Field names must match the JSON keys exactly, since Gson maps by field name and no
     * annotations rename them.
     */
    private String type;
    private String roomid;
    private Gift data;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public Gift getData() {
        return data;
    }

    public void setData(Gift data) {
        this.data = data;
    }



    public static ReceiveGiftModel.Gift newGift(Message message) {
        try {
            // The message content is encoded to bytes and decoded as UTF-8, then parsed as JSON;
            // getString throws JSONException when there is no "content" key, which ends in the
            // null return below.
            JSONObject object = new JSONObject(new String(message.getContent().encode(), "utf-8"));
            String content = object.getString("content");
            Logger.json(content);
            // The "content" value is itself JSON text, so it is parsed a second time; when that
            // text has no data key, the returned Gift is null.
            return new Gson().fromJson(content, ReceiveGiftModel.class).data;
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            // Callers must handle null, which is returned for every caught JSON or encoding
            // failure.
            return null;
        }
    }


    /**
     * Per-gift payload; giftNumber and money stay 0 when their keys are absent from the JSON.
     */
    public static class Gift {
        private String fromId;
        private String fromPic;
        private String fromNickname;
        private String toId;

        private int giftNumber;
        private int money;

        private String giftId;
        private String giftPic;
        private String giftGif;
        private String giftName;
        private String giftType;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public int getGiftNumber() {
            return giftNumber;
        }

        public void setGiftNumber(int giftNumber) {
            this.giftNumber = giftNumber;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public String getGiftGif() {
            return giftGif;
        }

        public void setGiftGif(String giftGif) {
            this.giftGif = giftGif;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftType() {
            return giftType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }


        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getFromId() {
            return fromId;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public String getFromPic() {
            return fromPic;
        }

        public void setFromPic(String fromPic) {
            this.fromPic = fromPic;
        }

        public String getFromNickname() {
            return fromNickname;
        }

        public void setFromNickname(String fromNickname) {
            this.fromNickname = fromNickname;
        }
    }
}
