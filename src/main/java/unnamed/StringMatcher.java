/*
 * Predicate interface that decides whether a given string matches.
 */
package unnamed;

public interface StringMatcher {

	public boolean matches(String s);

}
