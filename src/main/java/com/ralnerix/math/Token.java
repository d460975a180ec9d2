/*
 * An expression token: its text plus a kind, which is a binary or unary operator, an opening or
 * closing bracket, a function name, a number literal, an identifier, or NONE for text that fits no
 * kind. The one-argument constructor classifies the text itself, while the two-argument one takes
 * the kind as given, which is how getTokens marks unary signs. The predicates compare only the
 * kind, except matches and isCoupled, which compare text.
 */
package com.ralnerix.math;

class Token {

    private String string;
    private int type;

    /**
     * No rule in identifyType yields UNARYOPERATOR; only the two-argument constructor sets it.
     */
    public static final int NONE=-1,
            BINARYOPERATOR=0,
            UNARYOPERATOR=1,
            OPENSEPARATOR=2,
            CLOSEDSEPARATOR=3,
            KEYWORD=4,
            LITERAL=5,
            IDENTIFIER=6;
    
    Token(String token){
        string=token;
        type=identifyType();
    }
    
    Token(String token,int t){
        string=token;
        type=t;
    }
    
    private int identifyType(){
        // Tests run in a fixed order and the first match wins, so the five operator symbols always
        // classify as binary here.
        if(string.matches("\\+|\\-|\\*|/|\\^")){
            return BINARYOPERATOR;
        }else{
            if(string.matches("\\(|\\[|\\{")){
                return OPENSEPARATOR;
            }else{
                if(string.matches("\\)|\\]|\\}")){
                    return CLOSEDSEPARATOR;
                }else{
                    // Function names are tested before the identifier pattern, so "sin" becomes a
                    // keyword while "sine" or "pi" stays an identifier.
                    if(string.equals("signum") || string.equals("abs") ||
                            string.equals("sqrt") || string.equals("exp") ||
                            string.equals("ln") || string.equals("log") ||
                            string.equals("log2") || string.equals("sin") ||
                            string.equals("cos") || string.equals("tan") ||
                            string.equals("sinc") || string.equals("arcsin") ||
                            string.equals("arccos") || string.equals("arctan") ||
                            string.equals("sinh") || string.equals("cosh") ||
                            string.equals("tanh") ){
                        return KEYWORD;
                    }else{
                        // A literal is a digit followed by digits and dots, with no sign or
                        // exponent; String.matches needs the whole text to match, and the parse
                        // rejects "1..2". ".5" matches neither pattern and is NONE, while "5."
                        // parses as 5.0.
                        if(string.matches("^\\d(\\d|\\.)*")){
                            try{
                                Double.parseDouble(string);
                                return LITERAL;
                            }catch(NumberFormatException e){
                                return NONE;
                            }
                        }else{
                            // An identifier is a letter followed by letters, digits or
                            // underscores, as in "x_2"; text matching no pattern falls through to
                            // NONE.
                            if(string.matches("^[a-zA-Z]\\w*")){
                                return IDENTIFIER;
                            }
                        }
                    }
                }
            }
        }
        return NONE;
    }
    
    String getString(){
        return string;
    }
    
    boolean isOperator(){
        return ( (type==BINARYOPERATOR) ||
                (type==UNARYOPERATOR) );
    }
    
    boolean isBinaryOperator(){
        return (type==BINARYOPERATOR);
    }
    
    boolean isUnaryOperator(){
        return (type==UNARYOPERATOR);
    }
    
    boolean isSeparator(){
        return ( (type==OPENSEPARATOR) ||
                 (type==CLOSEDSEPARATOR) );
    }
    
    boolean isOpenSeparator(){
        return (type==OPENSEPARATOR);
    }
    
    boolean isClosedSeparator(){
        return (type==CLOSEDSEPARATOR);
    }
    
    boolean isKeyword(){
        return (type==KEYWORD);
    }
    
    boolean isLiteral(){
        return (type==LITERAL);
    }
    
    boolean isIdentifier(){
        return (type==IDENTIFIER);
    }
    
    boolean isValid(){
        return (type!=NONE);
    }
    
    boolean matches(String s){
        return (string.equals(s));
    }
    
    /**
     * True only when this token is the opener of a pair: ( with ), [ with ], { with }.
     */
    boolean isCoupled(Token token){
        return ( (string.equals("(") && token.matches(")")) ||
                (string.equals("[") && token.matches("]")) ||
                (string.equals("{") && token.matches("}")) );
    }
}
