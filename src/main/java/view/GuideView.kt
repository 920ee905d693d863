package view

/** The guide screen as GuidePresenter sees it; the presenter only reports the start. */
interface GuideView
