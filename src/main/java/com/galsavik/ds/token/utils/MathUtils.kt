/*
 * Evaluates arithmetic text by rewriting. parseMaths finds the first rule in regexOperator whose
 * pattern occurs in the text, calls that rule's function on the captured operands, splices the
 * result back into the text and evaluates again. The operator functions call parseMaths on their
 * own operands, so control moves back and forth between them.
 */
package com.galsavik.ds.token.utils

import unnamed.MathOperator
import unnamed.OperatorRule

/**
 * Rules are tried in list order, so floor and round come before the binary operators, and multiply
 * comes before add. Each operand is a plain number or a brace-wrapped name such as {a.b}. The
 * divide pattern allows no minus sign on its divisor.
 */
val regexOperator = listOf(
    OperatorRule(
        Regex("floor\\(((?:[^()]|\\([^()]*\\))*)\\)"),
        MathOperator.floor,
        ::FloorOperator,
    ),
    OperatorRule(
        Regex("round\\(((?:[^()]|\\([^()]*\\))*)\\)"),
        MathOperator.round,
        ::RoundOperator,
    ),
    OperatorRule(
        Regex("max\\((-?[\\d.]+|\\{[\\w.\\-]+\\}),(-?[\\d.]+|\\{[\\w.\\-]+\\})\\)"),
        MathOperator.max,
        ::MaxOperator,
    ),
    OperatorRule(
        Regex("min\\((-?[\\d.]+|\\{[\\w.\\-]+\\}),(-?[\\d.]+|\\{[\\w.\\-]+\\})\\)"),
        MathOperator.min,
        ::MinOperator,
    ),
    OperatorRule(
        Regex("(-?[\\d.]+|\\{[\\w.\\-]+\\})\\^(-?[\\d.]+|\\{[\\w.\\-]+\\})"),
        MathOperator.pow,
        ::PowOperator,
    ),
    OperatorRule(
        Regex("(-?[\\d.]+|\\{[\\w.\\-]+\\})\\*(-?[\\d.]+|\\{[\\w.\\-]+\\})"),
        MathOperator.multiply,
        ::MultiplyOperator,
    ),
    OperatorRule(
        Regex("(-?\\d+(\\.\\d+)?|\\{[\\w.\\-]+\\})/(\\d+(\\.\\d+)?|\\{[\\w.\\-]+\\})"),
        MathOperator.divide,
        ::DivideOperator,
    ),
    OperatorRule(
        Regex("(-?[\\d.]+|\\{[\\w.\\-]+\\})\\+(-?[\\d.]+|\\{[\\w.\\-]+\\})"),
        MathOperator.add,
        ::AddOperator,
    ),
    OperatorRule(
        Regex("(-?[\\d.]+|\\{[\\w.\\-]+\\})\\-(-?[\\d.]+|\\{[\\w.\\-]+\\})"),
        MathOperator.subtract,
        ::SubtractOperator,
    ),
    OperatorRule(
        Regex(""),
        MathOperator.none,
        ::NoneOperator,
    ),
)

/**
 * Evaluates [expression] by replacing the first operation found, in rule order, with its result
 * and evaluating again. Returns the expression unchanged when no rule matches it as a whole.
 */
fun parseMaths(expression: String?): Any? {
    if (expression == null) return null
    // Evaluation happens only when some rule's pattern matches the entire text. So "2*3" is
    // evaluated, but "2+3*4" is returned as it is.
    if (regexOperator.any { it.regex.matches(expression) }) {
        var result = 0.0
        // The first rule whose pattern is found anywhere in the text is applied, and the method
        // returns right after it.
        for (operatorRule in regexOperator) {
            if (operatorRule.operator == MathOperator.none) {
                // Removes every parenthesis and evaluates the remaining text again.
                if (expression.contains("(")) {
                    val np =
                        expression.replace("(", "").replace(")", "")
                    return parseMaths(np)
                } else {
                    // Text that is not a number leaves result at 0.0.
                    val value: Double? = expression.toDoubleOrNull()
                    result = value ?: 0.0
                }
            } else {
                // groupValues[0] is the whole matched text; floor and round capture up to their own
                // closing ")", allowing one level of nested parentheses.
                operatorRule.regex.find(expression)?.let { maxRegex ->
                    val value = if (operatorRule.operator == MathOperator.round ||
                        operatorRule.operator == MathOperator.floor
                    ) {
                        (operatorRule.function(
                            maxRegex.groupValues[0],
                            maxRegex.groupValues[1],
                            null,
                        ) as Number).toDouble()
                    } else if (operatorRule.operator == MathOperator.divide) {
                        // The divide pattern has nested groups, so its second operand is group 3
                        (operatorRule.function(
                            maxRegex.groupValues[0],
                            maxRegex.groupValues[1],
                            maxRegex.groupValues[3],
                        ) as Number).toDouble()
                    } else {
                        (operatorRule.function(
                            maxRegex.groupValues[0],
                            maxRegex.groupValues[1],
                            maxRegex.groupValues[2],
                        ) as Number).toDouble()
                    }
                    // replace swaps every occurrence of the matched text, not only the one that
                    // was found.
                    val np = expression.replace(
                        maxRegex.groupValues[0],
                        value.toString(),
                    )
                    // Trace: "2+3" goes to AddOperator, which gives 5.0. The text becomes "5.0",
                    // which no rule matches as a whole, so the String "5.0" comes back.
                    return parseMaths(np)
                }
            }
        }
        return result
    } else {
        return expression
    }
}
