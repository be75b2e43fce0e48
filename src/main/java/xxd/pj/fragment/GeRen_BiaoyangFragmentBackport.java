/*
 * Declares an empty, package-private final class with no members.
 */
package xxd.pj.fragment;

final class GeRen_BiaoyangFragmentBackport {
}
