package com.solmerix.Solmerix.core_library.usecase.video

/** Picks a lesson's subtitles; [Subtitle] is one choice: its language and where the choice came from ("cookie": the saved one, "none"). */
class SubtitleSuggester {
    data class Subtitle(val language: String, val source: String)
}
