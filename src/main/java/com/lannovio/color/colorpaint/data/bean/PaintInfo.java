/*
 * Picture entry with remote thumbnail and archive URLs and their CDN variants, flags, reward,
 * version, category and tag lists, ordering values and counts, and a timestamp. from turns a local
 * PackInfo row into a partial entry that carries only the id, block count, local zip path and
 * version; every other field stays at its default. LikedPaintInfo copies a subset of these fields
 * into and out of its table. The getters and setters do no checks.
 */
package com.lannovio.color.colorpaint.data.bean;

import android.text.TextUtils;

import app.store.Timestamp;

import java.util.Date;
import java.util.List;

public class PaintInfo {
    /**
     * TYPE_LINE_TEXTURE and TYPE_TEXTURE share the value "texture", so comparing against one also
     * matches the other.
     */
    public static final String TYPE_LINE_BLACK = "black";
    public static final String TYPE_LINE_TEXTURE = "texture";
    public static final String TYPE_LINE_NONE = "none";
    public static final String TYPE_TEXTURE = "texture";
    public static final String TYPE_COLOR = "colored";

    public String imgId;
    public String thumbUrl;
    public String thumCdn;
    public String zip;
    public String zipCdn;
    public String bgthumb;
    public String bgthumbcdn;
    /**
     * Both default to false; only isLoaded is carried through LikedPaintInfo.
     */
    public boolean isLiked;
    public boolean isLoaded;
    public long reward;
    public String des;
    public int version;
    /**
     * A list here, but a single string in LikedPaintInfo and PackInfo; no code here converts
     * between the two.
     */
    public List<String> category;
    public String paint_type;

    public List<String> tag;
    public long country;
    public long day;
    public long sort;
    public long code;
    public long bCount;//blockCount 块个数
    public long cCount;
    public long fCount;
    public String zif_file;
    public long uDate;
    public long status;
    @Timestamp
    public Date uTime;

    public static PaintInfo from(PackInfo info) {
        // Returns null for a null or empty imgId; a null info argument throws NullPointerException
        // here.
        if (TextUtils.isEmpty(info.imgId)) {
            return null;
        }

        PaintInfo paintInfo = new PaintInfo();
        paintInfo.imgId = info.imgId;

        // block_count widens from int to long; cCount and fCount are not copied and stay 0.
        paintInfo.bCount = info.block_count;
        // The local zip path goes into zif_file, not zip, so zip and every URL field stay null on
        // the result.
        paintInfo.setZif_file(info.zipPath);
        paintInfo.version = info.version;

        return paintInfo;
    }

    public String getBgthumb() {
        return bgthumb;
    }

    public String getBgthumbcdn() {
        return bgthumbcdn;
    }

    public List<String> getCategory() {
        return category;
    }

    public long getCode() {
        return code;
    }

    public long getCountry() {
        return country;
    }

    public long getDay() {
        return day;
    }

    public String getDes() {
        return des;
    }

    public String getImgId() {
        return imgId;
    }

    public String getPaint_type() {
        return paint_type;
    }

    public long getSort() {
        return sort;
    }

    public long getStatus() {
        return status;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getThumCdn() {
        return thumCdn;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getVersion() {
        return version;
    }

    public String getZif_file() {
        return zif_file;
    }

    public String getZip() {
        return zip;
    }

    public String getZipCdn() {
        return zipCdn;
    }

    public long getbCount() {
        return bCount;
    }

    public long getcCount() {
        return cCount;
    }

    public long getfCount() {
        return fCount;
    }

    public long getuDate() {
        return uDate;
    }

    public Date getuTime() {
        return uTime;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Returns the long reward value unchanged.
     */
    public long isReward() {
        return reward;
    }

    public void setBgthumb(String bgthumb) {
        this.bgthumb = bgthumb;
    }

    public void setBgthumbcdn(String bgthumbcdn) {
        this.bgthumbcdn = bgthumbcdn;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setCountry(long country) {
        this.country = country;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void setPaint_type(String paint_type) {
        this.paint_type = paint_type;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setThumCdn(String thumCdn) {
        this.thumCdn = thumCdn;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setZif_file(String zif_file) {
        this.zif_file = zif_file;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setZipCdn(String zipCdn) {
        this.zipCdn = zipCdn;
    }

    public void setbCount(long bCount) {
        this.bCount = bCount;
    }

    /**
     * Takes an int and widens it into the long cCount, while the other count setters take a long.
     */
    public void setcCount(int cCount) {
        this.cCount = cCount;
    }

    public void setfCount(long fCount) {
        this.fCount = fCount;
    }

    public void setuDate(long uDate) {
        this.uDate = uDate;
    }

    public void setuTime(Date uTime) {
        this.uTime = uTime;
    }
}
