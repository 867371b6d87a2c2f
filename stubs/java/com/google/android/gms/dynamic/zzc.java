package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the services library's fragment interface that zzh implements through zza.
 */
public interface zzc {
    zzd a();

    void a(Intent intent);

    void a(Intent intent, int requestCode);

    void a(zzd view);

    void a(boolean hasMenu);

    Bundle b();

    void b(zzd view);

    void b(boolean visible);

    int c();

    void c(boolean retainInstance);

    zzc d();

    void d(boolean isVisibleToUser);

    zzd e();

    boolean f();

    String g();

    zzc h();

    int i();

    boolean j();

    zzd k();

    boolean l();

    boolean m();

    boolean n();

    boolean o();

    boolean p();

    boolean q();

    boolean r();

    /** The base that implementations extend. */
    abstract class zza implements zzc {
    }
}
