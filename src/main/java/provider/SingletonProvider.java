/*
 * Supplies one dependency chosen by kind, taken from fields of the ComponentHolder owner or from a
 * platform singleton. Each branch null-checks the value with Preconditions before returning it, so
 * a missing dependency fails when get is called rather than later.
 */
package provider;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import component.AppComponent;

import config.AppConfig;

import holder.ComponentHolder;

import app.provider.Supplier;

import i3.UserSession;

import settings.PerfSettings;

import util.Preconditions;

public final class SingletonProvider implements Supplier {
    public ComponentHolder owner;
    /**
     * Values 0 to 6 choose a branch. Any other value behaves like 0.
     */
    public final int kind;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                PerfSettings perfSettings = this.owner.fallbackPerfSettings;
                Preconditions.checkNotNull(perfSettings);
                return perfSettings;
            }
            case 1: {
                // The owner is not read here, but getClass still requires it to be non-null. The
                // same applies in cases 5 and 6.
                this.owner.getClass();
                AppConfig instance = AppConfig.getInstance();
                Preconditions.checkNotNull(instance);
                return instance;
            }

            case 2: {
                UserSession session = this.owner.session;
                Preconditions.checkNotNull(session);
                return session;
            }

            case 3: {
                AppComponent component = this.owner.component;
                Preconditions.checkNotNull(component);
                return component;
            }
            case 4: {
                PerfSettings perfSettings = this.owner.perfSettings;
                Preconditions.checkNotNull(perfSettings);
                return perfSettings;
            }
            case 5: {
                this.owner.getClass();
                RemoteConfigManager instance = RemoteConfigManager.getInstance();
                Preconditions.checkNotNull(instance);
                return instance;
            }
            case 6: {
                this.owner.getClass();
                SessionManager instance = SessionManager.getInstance();
                Preconditions.checkNotNull(instance);
                return instance;
            }
            // Unknown kinds, for example 9, return fallbackPerfSettings, the same as case 0.
            default: {
                PerfSettings perfSettings = this.owner.fallbackPerfSettings;
                Preconditions.checkNotNull(perfSettings);
                return perfSettings;
            }
        }
    }

    public SingletonProvider(ComponentHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
