/*
 * Stores one statistics event as a Realm row and converts it to and from StatModel.StatEvent. The
 * constructor taking a StatEvent copies its fields and turns the data list into a JSON string, and
 * toStatEvent parses that string back into a list of StatValue. Every method here reads values
 * through the realmGet$ accessors rather than the fields, so a RealmObjectProxy subclass that
 * overrides them is honored.
 */
package com.xiaomi.mico.common.stat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.e;
import io.realm.aq;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class RealmStatEvent extends RealmObject implements aq {
    @e
    public long evendId;
    public String uuidHash;
    public String event;
    /**
     * JSON text of a List of StatValue, kept as a string here and parsed again only in
     * toStatEvent.
     */
    public String data;
    /**
     * Copied from StatEvent.hardware; StatModel groups stored rows into upload batches by this
     * value.
     */
    public String hardware;
    public String serialNumber;

    public RealmStatEvent() {
        // a managed proxy attaches its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).d();
        }
    }
    /**
     * Copies every field of the given event, including hardware and serialNumber, which StatEvent
     * marks transient so that Gson leaves them out of its own JSON.
     */
    public RealmStatEvent(StatModel.StatEvent event) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).d();
        }
        this.evendId = event.evendId;
        this.uuidHash = event.uuidHash;
        this.event = event.event;
        this.data = new Gson().toJson(event.data);
        this.hardware = event.hardware;
        this.serialNumber = event.serialNumber;
    }

    public StatModel.StatEvent toStatEvent() {
        StatModel.StatEvent event = new StatModel.StatEvent();
        event.evendId = realmGet$evendId();
        event.uuidHash = realmGet$uuidHash();
        event.event = realmGet$event();
        // The TypeToken keeps the generic element type, so the list holds StatValue objects rather
        // than Gson's generic maps.
        event.data = new Gson().fromJson(realmGet$data(), new TypeToken<List<StatModel.StatValue>>(){}.getType());
        event.hardware = realmGet$hardware();
        event.serialNumber = realmGet$serialNumber();

        return event;
    }

    /**
     * Lists every column except evendId.
     */
    @Override
    public String toString() {
        return "RealmStatEvent{" +
                "uuidHash='" + realmGet$uuidHash() + '\'' +
                ", event='" + realmGet$event() + '\'' +
                ", data='" + realmGet$data() + '\'' +
                ", hardware='" + realmGet$hardware() + '\'' +
                ", serialNumber='" + realmGet$serialNumber() + '\'' +
                '}';
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public long realmGet$evendId() {
        return evendId;
    }

    @Override
    public String realmGet$event() {
        return event;
    }

    @Override
    public String realmGet$hardware() {
        return hardware;
    }

    @Override
    public String realmGet$serialNumber() {
        return serialNumber;
    }

    @Override
    public String realmGet$uuidHash() {
        return uuidHash;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$evendId(long evendId) {
        this.evendId = evendId;
    }

    @Override
    public void realmSet$event(String event) {
        this.event = event;
    }

    @Override
    public void realmSet$hardware(String hardware) {
        this.hardware = hardware;
    }

    @Override
    public void realmSet$serialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public void realmSet$uuidHash(String uuidHash) {
        this.uuidHash = uuidHash;
    }

}
