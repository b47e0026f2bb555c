/*
 * The four HTTP verbs that HttpExecutor maps to request classes.
 */
package unnamed;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE;

}
