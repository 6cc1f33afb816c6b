package collect.api

/**
 * The music service's account API as the favourites repository builds it; the repository makes no
 * call through it yet.
 */
interface AccountService
