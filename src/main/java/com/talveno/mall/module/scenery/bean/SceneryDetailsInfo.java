/*
 * Holds a detail page in four parts: ResBean with text, time, place and enrolment fields; the
 * author name with like and favorites counters; a list of ProImageBean product cards; and
 * ShareDataBean share fields. Only ProImageBean implements Parcelable, so only its instances can
 * go into a Bundle or Intent as parcels. The Parcel imports serve that class alone.
 */
package com.talveno.mall.module.scenery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SceneryDetailsInfo {

    private ResBean res;
    private String author;
    /**
     * like and favorites are ints, so missing values read as 0 rather than null.
     */
    private int like;
    private int favorites;
    private List<ProImageBean> pro_image;
    private ShareDataBean share_data;

    public ResBean getRes() {
        return res;
    }

    public String getAuthor() {
        return author;
    }

    public int getLike() {
        return like;
    }

    public int getFavorites() {
        return favorites;
    }

    public List<ProImageBean> getPro_image() {
        return pro_image;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public static class ResBean {
        private String image;
        private String title;
        private String content;
        private String is_video;
        private String start_time;
        private String end_time;
        private String deadline;
        private String city;
        private String district;
        private String address;
        /**
         * Both are strings; a remaining-places figure such as "30" minus "12" giving 18 needs both
         * parsed first.
         */
        private String number_limit;
        private String number_register;
        private String fee;
        /**
         * is_end, like is_video, is a string flag compared as text.
         */
        private String is_end;
        private String mention_type;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getNumber_limit() {
            return number_limit;
        }

        public String getNumber_register() {
            return number_register;
        }

        public String getFee() {
            return fee;
        }

        public String getIs_end() {
            return is_end;
        }

        public String getMention_type() {
            return mention_type;
        }
    }

    public static class ProImageBean implements Parcelable {
        private String id;
        private String image;
        private String title;
        private String simple_desc;
        private String price;
        private String unit;

        /**
         * Android's Parcelable contract needs this public static CREATOR; the framework uses it to
         * rebuild a ProImageBean from a Parcel.
         */
        public static final Creator<ProImageBean> CREATOR = new Creator<ProImageBean>() {
            @Override
            public ProImageBean createFromParcel(Parcel in) {
                return new ProImageBean(in);
            }

            @Override
            public ProImageBean[] newArray(int size) {
                return new ProImageBean[size];
            }
        };

        /**
         * No-arg constructor beside the Parcel one, so instances can also be built without a
         * Parcel.
         */
        public ProImageBean() {
        }

        /**
         * Reads the six strings in exactly the order writeToParcel writes them. Moving or adding a
         * field in one method without the other shifts every later value, so the image string
         * would land in title.
         */
        protected ProImageBean(Parcel in) {
            id = in.readString();
            image = in.readString();
            title = in.readString();
            simple_desc = in.readString();
            price = in.readString();
            unit = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the read contract for the Parcel constructor; readString gives
            // back null for a null written here.
            dest.writeString(id);
            dest.writeString(image);
            dest.writeString(title);
            dest.writeString(simple_desc);
            dest.writeString(price);
            dest.writeString(unit);
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getSimple_desc() {
            return simple_desc;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * Share fields as plain strings; webpageURL and path are separate, and nothing here chooses
     * between them.
     */
    public static class ShareDataBean {
        private String description;
        private String icon;
        private String webpageURL;
        private String path;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getWebpageURL() {
            return webpageURL;
        }

        public String getPath() {
            return path;
        }
    }
}
