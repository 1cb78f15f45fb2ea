// Stand-in for RongCloud's customer-service visitor details.

package io.rong.imlib.model;

/**
 * Holds visitor details set through the chained Builder; the fields are final and nothing here
 * reads them back.
 */
public class CSCustomServiceInfo {

    private final String userId;
    private final String nickName;
    private final String portraitUrl;
    private final String referrer;

    private CSCustomServiceInfo(Builder builder) {
        userId = builder.userId;
        nickName = builder.nickName;
        portraitUrl = builder.portraitUrl;
        referrer = builder.referrer;
    }

    public static class Builder {
        private String userId;
        private String nickName;
        private String portraitUrl;
        private String referrer;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
            return this;
        }

        public Builder referrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(this);
        }
    }
}
