/*
 * Keeps a contact's messaging handles as eight separate string lists, one per field: aim, live,
 * yahoo, skype, qq, hangouts, icq and jabber. Each list is stored by reference exactly as passed,
 * and may be null. The only logic is a hash built from all eight lists in declaration order.
 */
package com.pribedor.android.components.contact.model;

import java.util.List;

public final class ContactIm {

    private final List<String> aim;

    private final List<String> live;

    private final List<String> yahoo;

    private final List<String> skype;

    private final List<String> qq;

    private final List<String> hangouts;

    private final List<String> icq;

    private final List<String> jabber;

    public ContactIm(List<String> aim, List<String> live, List<String> yahoo, List<String> skype,
                     List<String> qq, List<String> hangouts, List<String> icq,
                     List<String> jabber) {
        this.aim = aim;
        this.live = live;
        this.yahoo = yahoo;
        this.skype = skype;
        this.qq = qq;
        this.hangouts = hangouts;
        this.icq = icq;
        this.jabber = jabber;
    }

    public List<String> getAim() {
        return this.aim;
    }

    public List<String> getLive() {
        return this.live;
    }

    public List<String> getYahoo() {
        return this.yahoo;
    }

    public List<String> getSkype() {
        return this.skype;
    }

    public List<String> getQq() {
        return this.qq;
    }

    public List<String> getHangouts() {
        return this.hangouts;
    }

    public List<String> getIcq() {
        return this.icq;
    }

    public List<String> getJabber() {
        return this.jabber;
    }

    /**
     * Starts from the aim list hash and, for each later field, multiplies the running value by 31
     * before adding that field's hash, so aim ends up weighted by 31^7 and jabber by 1. The int
     * arithmetic wraps on overflow. A null list adds 0, so eight null lists give 0, and swapping
     * the contents of two fields usually changes the result.
     */
    @Override
    public int hashCode() {
        int result = aim != null ? aim.hashCode() : 0;
        result = 31 * result + (live != null ? live.hashCode() : 0);
        result = 31 * result + (yahoo != null ? yahoo.hashCode() : 0);
        result = 31 * result + (skype != null ? skype.hashCode() : 0);
        result = 31 * result + (qq != null ? qq.hashCode() : 0);
        result = 31 * result + (hangouts != null ? hangouts.hashCode() : 0);
        result = 31 * result + (icq != null ? icq.hashCode() : 0);
        result = 31 * result + (jabber != null ? jabber.hashCode() : 0);
        return result;
    }
}
