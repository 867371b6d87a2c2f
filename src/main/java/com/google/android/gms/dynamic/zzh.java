package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Adapts a support-library Fragment to the zzc.zza base; each override forwards directly to the
 * wrapped fragment.
 */
public final class zzh extends zzc.zza {
    private Fragment a;

    private zzh(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null for a null fragment, so d() and h() give null when there is no parent or target
     * fragment.
     */
    public static zzh a(Fragment fragment) {
        return fragment != null ? new zzh(fragment) : null;
    }

    @Override
    public zzd a() {
        return zze.a(this.a.getActivity());
    }

    @Override
    public void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        this.a.startActivityForResult(intent, requestCode);
    }

    @Override
    public void a(zzd view) {
        // The value zze.a returns for view must be a View, or this cast throws ClassCastException.
        this.a.registerForContextMenu((View) zze.a(view));
    }

    @Override
    public void a(boolean hasMenu) {
        this.a.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle b() {
        return this.a.getArguments();
    }

    @Override
    public void b(zzd view) {
        this.a.unregisterForContextMenu((View) zze.a(view));
    }

    @Override
    public void b(boolean visible) {
        this.a.setMenuVisibility(visible);
    }

    @Override
    public int c() {
        return this.a.getId();
    }

    @Override
    public void c(boolean retainInstance) {
        this.a.setRetainInstance(retainInstance);
    }

    @Override
    public zzc d() {
        // Null when the fragment has no parent, through the null check in a(Fragment).
        return a(this.a.getParentFragment());
    }

    @Override
    public void d(boolean isVisibleToUser) {
        this.a.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public zzd e() {
        return zze.a(this.a.getResources());
    }

    @Override
    public boolean f() {
        return this.a.getRetainInstance();
    }

    @Override
    public String g() {
        return this.a.getTag();
    }

    @Override
    public zzc h() {
        return a(this.a.getTargetFragment());
    }

    @Override
    public int i() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public boolean j() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public zzd k() {
        return zze.a(this.a.getView());
    }

    @Override
    public boolean l() {
        return this.a.isAdded();
    }

    @Override
    public boolean m() {
        return this.a.isDetached();
    }

    @Override
    public boolean n() {
        return this.a.isHidden();
    }

    @Override
    public boolean o() {
        return this.a.isInLayout();
    }

    @Override
    public boolean p() {
        return this.a.isRemoving();
    }

    @Override
    public boolean q() {
        return this.a.isResumed();
    }

    @Override
    public boolean r() {
        return this.a.isVisible();
    }
}
