package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the engine; the Flutter activity calls it from configureFlutterEngine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new ej.easyjoy.nmcarriercmcc.NmCarrierCmccPlugin());
        flutterEngine.getPlugins().add(new ej.easyjoy.nmplatform.NmPlatformPlugin());
        flutterEngine.getPlugins().add(new ej.easyjoy.nnnetdisk.NnNetDiskPlugin());
        flutterEngine.getPlugins().add(new ej.easyjoy.nnprivacylock.NnPrivacyLockPlugin());
        flutterEngine.getPlugins().add(new ej.easyjoy.nnnotewidget.NnNoteWidgetPlugin());
    }
}
