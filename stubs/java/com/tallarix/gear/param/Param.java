/*
 * Host stand-in (the camera control program's parameter framework): one device parameter with its
 * OID, a single value (index 0), an access level (0 read-only, 1 writable), an optional constraint
 * and change listeners.
 */
package com.tallarix.gear.param;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Param<T> {

    public enum UpdateType { SetResponse, Report }

    private final ParamOid oid;
    private volatile Object value;
    private volatile int access;
    private volatile Constraint constraint;
    private final List<Consumer<Param<?>>> listeners = new CopyOnWriteArrayList<>();

    public Param(String oid, Object value, int access, Constraint constraint) {
        this.oid = new ParamOid(oid);
        this.value = value;
        this.access = access;
        this.constraint = constraint;
    }

    public ParamOid getOid() {
        return oid;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public Constraint getConstraint() {
        return constraint;
    }

    public void setConstraint(Constraint constraint) {
        this.constraint = constraint;
    }

    public void addListener(Consumer<Param<?>> listener) {
        listeners.add(listener);
    }

    /**
     * Stores the value at once (both update types store) and tells the listeners when it changed.
     */
    public void setValue(Object source, Object value, int index, UpdateType type) throws ParameterEncodingException {
        Object old = this.value;
        this.value = value;
        if (!Objects.deepEquals(old, value)) {
            for (Consumer<Param<?>> listener : listeners) {
                listener.accept(this);
            }
        }
    }

    public void setValue(Object source, Object value, UpdateType type) throws ParameterEncodingException {
        setValue(source, value, 0, type);
    }

    public Object getValue(int index) {
        return value;
    }
}
