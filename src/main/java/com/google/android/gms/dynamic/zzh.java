/*
 * Adapts one support-library Fragment to the zzc.zza contract by forwarding each overridden call
 * straight to that fragment. The forwarded calls cover menu, retain-instance and visibility
 * setters, activity starts, and state queries such as isAdded or getTag. Objects that cross the
 * interface as zzd, such as the activity, resources, view and context-menu views, pass through
 * zze.a in both directions, and the inbound ones are cast to View. Parent and target fragments
 * come back through the same null-tolerant factory, so a caller can walk that chain.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class zzh extends zzc.zza {
    /**
     * Set only by the constructor, and the factory never passes null, so every forwarding method
     * can dereference it.
     */
    private Fragment fragment;

    private zzh(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null rather than a wrapper for a null fragment, so callers must check the result;
     * d() and h() rely on this to report a missing parent or target fragment.
     */
    public static zzh a(Fragment fragment) {
        return fragment != null ? new zzh(fragment) : null;
    }

    @Override
    public zzd a() {
        return zze.a(this.fragment.getActivity());
    }

    @Override
    public void a(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void a(zzd view) {
        // The zzd argument is unwrapped with zze.a and cast to View; anything that is not a View
        // throws ClassCastException here, and the same holds in b(zzd).
        this.fragment.registerForContextMenu((View) zze.a(view));
    }

    @Override
    public void a(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle b() {
        return this.fragment.getArguments();
    }

    @Override
    public void b(zzd view) {
        this.fragment.unregisterForContextMenu((View) zze.a(view));
    }

    @Override
    public void b(boolean visible) {
        this.fragment.setMenuVisibility(visible);
    }

    @Override
    public int c() {
        return this.fragment.getId();
    }

    @Override
    public void c(boolean retainInstance) {
        this.fragment.setRetainInstance(retainInstance);
    }

    @Override
    public zzc d() {
        return a(this.fragment.getParentFragment());
    }

    @Override
    public void d(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public zzd e() {
        return zze.a(this.fragment.getResources());
    }

    @Override
    public boolean f() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public String g() {
        return this.fragment.getTag();
    }

    @Override
    public zzc h() {
        return a(this.fragment.getTargetFragment());
    }

    @Override
    public int i() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public boolean j() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public zzd k() {
        return zze.a(this.fragment.getView());
    }

    @Override
    public boolean l() {
        return this.fragment.isAdded();
    }

    @Override
    public boolean m() {
        return this.fragment.isDetached();
    }

    @Override
    public boolean n() {
        return this.fragment.isHidden();
    }

    @Override
    public boolean o() {
        return this.fragment.isInLayout();
    }

    @Override
    public boolean p() {
        return this.fragment.isRemoving();
    }

    @Override
    public boolean q() {
        return this.fragment.isResumed();
    }

    @Override
    public boolean r() {
        return this.fragment.isVisible();
    }
}
