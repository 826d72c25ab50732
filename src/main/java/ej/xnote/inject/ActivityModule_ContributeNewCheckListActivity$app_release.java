/*
 * Adds NewCheckListActivity to the map of AndroidInjector factories keyed by activity class. When
 * a DispatchingAndroidInjector is asked to inject a NewCheckListActivity, it finds this entry and
 * uses the nested Factory to create a NewCheckListActivitySubcomponent.
 */
package ej.xnote.inject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ej.xnote.ui.easynote.home.NewCheckListActivity;

/**
 * Registers the subcomponent factory that injects {@link NewCheckListActivity}.
 */
@dagger.Module(subcomponents = ActivityModule_ContributeNewCheckListActivity$app_release.NewCheckListActivitySubcomponent.class)
public abstract class ActivityModule_ContributeNewCheckListActivity$app_release {
    private ActivityModule_ContributeNewCheckListActivity$app_release() {}

    @Binds @IntoMap @ClassKey(NewCheckListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewCheckListActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface NewCheckListActivitySubcomponent extends AndroidInjector<NewCheckListActivity> {
        /**
         * Dagger implements this factory interface. Its create method takes the activity instance
         * and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewCheckListActivity> {}
    }
}
