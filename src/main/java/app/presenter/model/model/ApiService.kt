package app.presenter.model.model

/** The find part's backend calls (FindApp.getService()); the find page makes none yet. */
interface ApiService
