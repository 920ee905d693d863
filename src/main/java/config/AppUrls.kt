package config

/**
 * The back end's address and its pages. BASE_URL is the one setting: "http://localhost:18089"
 * unless the Java system property "anythingscan.server" gives another address.
 */
object AppUrls {

    private const val DEFAULT_BASE_URL = "http://localhost:18089"

    @JvmStatic
    val BASE_URL: String
        get() = System.getProperty("anythingscan.server")?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL

    /** The members' service agreement page. */
    @JvmStatic
    val MEMBERS_URL: String
        get() = "$BASE_URL/page/members"

    /** The back end currently set. */
    @JvmStatic
    val host: Host
        get() = Host(BASE_URL)

    @JvmStatic
    fun getRegisterUrl(): String = host.registerUrl()

    @JvmStatic
    fun getPrivacyUrl(): String = host.privacyUrl()

    class Host(private val baseUrl: String) {

        /** The user agreement page. */
        fun registerUrl(): String = "$baseUrl/page/register"

        /** The privacy policy page. */
        fun privacyUrl(): String = "$baseUrl/page/privacy"
    }
}
