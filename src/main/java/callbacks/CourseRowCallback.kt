package callbacks

import com.solmerix.Solmerix.util.application.Callback

/** A class row's callback: it gets the row's Boolean answer (e.g. download over Wi-Fi only). */
interface CourseRowCallback : Callback<Boolean>
