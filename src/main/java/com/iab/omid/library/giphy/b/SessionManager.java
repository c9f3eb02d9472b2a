/*
 * Holds one static SessionManager that keeps a volume level, pushes it to every session in a
 * registry, and drives TreeWalker and an observer through start() and stop(). getInstance() builds
 * the instance lazily with a fresh a.e and a.b. a(Context) sets the observer, so it has to run
 * before start() or stop(), which both use it. a(boolean) chooses between TreeWalker's a() and
 * c(), and start() calls TreeWalker's a() only when b.a().d() returns true.
 */
package com.iab.omid.library.giphy.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.giphy.walking.TreeWalker;

public class SessionManager implements com.iab.omid.library.giphy.a.c, b.a_2 {
    private static SessionManager instance;

    private final com.iab.omid.library.giphy.a.e observerFactory;
    private final com.iab.omid.library.giphy.a.b settingsProvider;

    private a_2 registry;
    /**
     * Stays 0.0f until a(float) is called; getVolume() reads this field.
     */
    private float volume = 0.0f;
    private com.iab.omid.library.giphy.a.d observer;

    public SessionManager(com.iab.omid.library.giphy.a.e observerFactory,
            com.iab.omid.library.giphy.a.b settingsProvider) {
        this.observerFactory = observerFactory;
        this.settingsProvider = settingsProvider;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            com.iab.omid.library.giphy.a.b settingsProvider = new com.iab.omid.library.giphy.a.b();
            instance = new SessionManager(new com.iab.omid.library.giphy.a.e(), settingsProvider);
        }
        return instance;
    }

    @Override
    public void a(float volume) {
        // Stored first, then pushed to each session returned by the registry's c().
        this.volume = volume;
        for (com.iab.omid.library.giphy.adsession.a_2 session : getRegistry().c()) {
            session.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        this.observer = this.observerFactory.a(new Handler(), context, this.settingsProvider.a(), this);
    }

    @Override
    public void a(boolean z) {
        if (z) {
            TreeWalker.getInstance().a();
        } else {
            TreeWalker.getInstance().c();
        }
    }

    public void stop() {
        TreeWalker.getInstance().b();
        b.a().c();
        this.observer.b();
    }

    /**
     * The registry is fetched from a_2.a() on first use and cached after that.
     */
    private a_2 getRegistry() {
        if (this.registry == null) {
            this.registry = a_2.a();
        }
        return this.registry;
    }

    public void start() {
        b.a().a(this);
        b.a().b();
        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }
        this.observer.a();
    }

    public float getVolume() {
        return this.volume;
    }
}
