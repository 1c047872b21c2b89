// Stand-in written for this project for the trikita.anvil library, which no package registry
// here serves. It is worked out from how the project calls Anvil and keeps only what it uses.
package trikita.anvil;

/**
 * The DSL as the project names it. Every member is declared once, in {@link BaseDSL}, and reached
 * here by inheritance: DSL.size(...), import trikita.anvil.DSL.size and import trikita.anvil.DSL.*
 * all name BaseDSL's functions, so star-importing both classes is not ambiguous in Kotlin.
 * Declaring a member here again would make such unqualified calls ambiguous.
 */
public final class DSL extends BaseDSL {

    private DSL() {
    }
}
