/*
 * Declares a subcomponent that can inject CheckListActivity and adds its factory to the multibound
 * map of AndroidInjector factories, keyed by CheckListActivity.class. A DispatchingAndroidInjector
 * can then look up the activity's class and build an injector for it.
 */
package ej.xnote.inject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ej.xnote.ui.easynote.home.CheckListActivity;

/**
 * Registers the subcomponent factory that injects {@link CheckListActivity}.
 */
@dagger.Module(subcomponents = ActivityModule_ContributeCheckListActivity$app_release.CheckListActivitySubcomponent.class)
public abstract class ActivityModule_ContributeCheckListActivity$app_release {
    private ActivityModule_ContributeCheckListActivity$app_release() {}

    @Binds @IntoMap @ClassKey(CheckListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CheckListActivitySubcomponent.Factory builder);

    /**
     * The subcomponent's only job is the inherited inject method, which fills CheckListActivity's
     * fields.
     */
    @Subcomponent
    public interface CheckListActivitySubcomponent extends AndroidInjector<CheckListActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CheckListActivity> {}
    }
}
