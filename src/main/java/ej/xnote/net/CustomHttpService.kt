package ej.xnote.net

/** The app's own server (channel and configuration calls), created by Retrofit over AppModule's base URL. */
interface CustomHttpService
