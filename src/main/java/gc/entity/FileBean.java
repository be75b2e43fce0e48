/*
 * Holds one file entry. The four plain string fields are filled from the server's JSON, and the
 * transient fields carry state kept on the device. The index, selection and cover are set through
 * the setters after parsing and are never sent back.
 */
package gc.entity;

import android.graphics.Bitmap;

/**
 * One course material file as the server lists it (fileName, fileUrlAddress, fileSuffixName,
 * previewPicture); index, selected and cover are set on the device.
 */
public class FileBean {

    private String fileName;
    private String fileUrlAddress;
    private String fileSuffixName;
    private String previewPicture;

    /**
     * transient keeps Gson and Java serialization from reading or writing these fields. A bean
     * parsed from JSON therefore starts with index 0, selected false and cover null.
     */
    private transient int index;
    private transient boolean selected;
    /**
     * The cover is a decoded Bitmap kept in memory with the bean, unlike previewPicture, which is
     * a string from the server.
     */
    private transient Bitmap cover;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrlAddress() {
        return fileUrlAddress;
    }

    public void setFileUrlAddress(String fileUrlAddress) {
        this.fileUrlAddress = fileUrlAddress;
    }

    public String getFileSuffixName() {
        return fileSuffixName;
    }

    public void setFileSuffixName(String fileSuffixName) {
        this.fileSuffixName = fileSuffixName;
    }

    public String getPreviewPicture() {
        return previewPicture;
    }

    public void setPreviewPicture(String previewPicture) {
        this.previewPicture = previewPicture;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getCover() {
        return cover;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }
}
