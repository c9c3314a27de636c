/*
 * Plain data holder for one changed voice: text id, type, image, name and duration, integer tempo
 * and pitch, and a url, the same eight values the voice table stores. Besides the empty and full
 * constructors, a copy constructor duplicates every field, so an edited copy can diverge from the
 * original without touching it.
 */
package com.dalrera.haha.entity;

/**
 * 变声文件：列表、编辑页和数据库共用
 */
public class ChangedVoice {
    private String id;
    private String type;
    private String image;
    private String name;
    private String duration;
    private int tempo;
    private int pitch;
    private String url;

    public ChangedVoice() {
    }

    /**
     * Copies field by field; the strings are shared, which is fine because String is immutable,
     * and later setter calls on the copy leave the source unchanged.
     */
    public ChangedVoice(ChangedVoice voice) {
        this(voice.id, voice.type, voice.image, voice.name, voice.duration, voice.tempo, voice.pitch, voice.url);
    }

    public ChangedVoice(String id, String type, String image, String name, String duration, int tempo, int pitch, String url) {
        this.id = id;
        this.type = type;
        this.image = image;
        this.name = name;
        this.duration = duration;
        this.tempo = tempo;
        this.pitch = pitch;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getTempo() {
        return tempo;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, printing null for unset strings and 0 for
        // unset tempo and pitch.
        return "ChangedVoice{id=" + id + ", type=" + type + ", image=" + image + ", name=" + name
                + ", duration=" + duration + ", tempo=" + tempo + ", pitch=" + pitch + ", url=" + url + "}";
    }
}
