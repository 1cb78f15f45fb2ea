package com.talveno.mall.module.mine.bean;

/**
 * The user's invitation QR code with avatar and nickname.
 */
public class InviteQrCodeInfo {

    private String avatar_img;
    private String nickname;
    private String invitation_qrcode;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInvitation_qrcode() {
        return invitation_qrcode;
    }
}
