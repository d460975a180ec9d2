/*
 * Parses a text expression into a tree once, then evaluates it for given values. The constructor
 * runs a fixed pipeline: it splits the text into tokens, checks bracket pairing, the first and
 * last tokens and each adjacent pair, collects the variable names, converts to postfix order, and
 * builds the tree from the postfix list. evaluate walks the tree recursively, taking named values
 * from the constants map and the rest from its arguments, matched to variables by alphabetical
 * position.
 */
package com.ralnerix.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

public class Function {
    
    SintaxTreeNode sintaxTreeRoot;
    /**
     * Named values that evaluate looks up before any argument; seeded with pi and extended by
     * setValue.
     */
    Map<String,Double> constants;
    /**
     * Sorted names of the identifiers that take their values from evaluate's arguments; a name's
     * index here is its argument index.
     */
    List<String> variables;
    
    public Function(String expression) throws SintaxException{
        constants=Collections.synchronizedMap(new HashMap<String,Double>());
        constants.put("pi",Math.PI);
        try{
            List<Token> list;
            // Each check relies on the ones before it: checkLast and checkSequence read tokens
            // that checkFirst has shown exist, and infixToPostfix relies on the brackets that
            // checkSeparators has matched.
            list=getTokens(expression);
            checkSeparators(list);
            checkFirst(list);
            checkLast(list);
            checkSequence(list);
            //Get the identifier list.
            variables=getIdentifiers(list);
            list=infixToPostfix(list);
            sintaxTreeRoot=createSintaxTree(list);
        }catch(SintaxException e){
            //If does not create the sintax tree, create a y=x function
            sintaxTreeRoot=new SintaxTreeNode(new Token("x"));
            variables=Collections.synchronizedList(new ArrayList<String>());
            variables.add("x");
            // Rethrown after the fallback, so new Function never returns an object for invalid
            // input.
            throw e;
        }
    }
    
    /**
     * StringTokenizer returns each delimiter as its own token, so "2*(x+1)" splits into 2, *, (,
     * x, +, 1 and ); single spaces also come back as tokens and are dropped here. Text between
     * delimiters stays whole, so "2x" is one token and fails.
     */
    private List<Token> getTokens(String expression) throws SintaxException{
        List<Token> infix=Collections.synchronizedList(new ArrayList<Token>());
        String t;
        Token token;
        StringTokenizer tokenizer=new StringTokenizer(
                expression," +-*/^()[]{}",true);
        while(tokenizer.hasMoreTokens()){
            t=tokenizer.nextToken();
            if(!t.equals(" ")){
                // A sign is unary at the start or right after an operator or opening bracket: in
                // "-x*-2" both minus signs are unary, while in "x-2" it is binary.
                if( (t.equals("+") || t.equals("-")) &&
                        (infix.isEmpty() ||
                        infix.get(infix.size()-1).isOperator() ||
                        infix.get(infix.size()-1).isOpenSeparator()) ){
                    token=new Token(t,Token.UNARYOPERATOR);
                }else{
                    token=new Token(t);
                }
                // Any token classified NONE, such as "$" or "1.2.3", stops parsing with an
                // exception.
                if(token.isValid()){
                    infix.add(token);
                }else{
                    throw new SintaxException("Invalid token! "+t);
                }
            }
        }
        return infix;
    }
    
    /**
     * Pairs all three bracket kinds with a stack: each closing bracket must couple with the latest
     * unclosed opener, so "(x]" and ")x(" are rejected, as is any opener left at the end.
     */
    private void checkSeparators(List<Token> infix) throws SintaxException{
        Stack<Token> stack=new Stack<Token>();
        Token token;
        for(int i=0;i<infix.size();i++){
            token=infix.get(i);
            if(token.isOpenSeparator()){
                stack.push(token);
            }else{
                if(token.isClosedSeparator()){
                    if(stack.empty()){
                        throw new SintaxException("Mismatching separators!");
                    }else{
                        if( stack.peek().isCoupled(token) ){
                            stack.pop();
                        }else{
                            throw new SintaxException(
                                "Mismatching separators!");
                        }
                    }
                }
            }
        }
        if(!stack.empty()){
            throw new SintaxException("Mismatching separators!");
        }
    }
    
    private void checkFirst(List<Token> infix) throws SintaxException{
        if(infix.isEmpty()){
            throw new SintaxException("Empty expression!");
        }
        Token first=infix.get(0);
        // Only a leading *, / or ^ is caught here; a leading + or - has already been marked unary
        // by getTokens.
        if(first.isBinaryOperator()){
            throw new SintaxException("Invalid start of expression! "+
                    first.getString());
        }
    }
    
    /**
     * Rejects a trailing operator, as in "x+", or a trailing function name, as in "sin".
     */
    private void checkLast(List<Token> infix) throws SintaxException{
        Token last=infix.get(infix.size()-1);
        if(last.isOperator() || last.isKeyword()){
            throw new SintaxException("Invalid end of expression! "+
                    last.getString());
        }
    }
    
    private void checkSequence(List<Token> infix) throws SintaxException{
        Token token,nextToken;
        token=infix.get(0);
        for(int i=1;i<infix.size();i++){
            nextToken=infix.get(i);
            //A token that represents a function must be followed by '('.
            if(token.isKeyword()){
                if(nextToken.isOpenSeparator()){
                    //Ok
                }else{
                    throw new SintaxException("Missing separator! "+
                            token.getString()+" ? "+nextToken.getString());
                }
            }else{
                if(token.isOperator() || token.isOpenSeparator()){
                    if(nextToken.isClosedSeparator() ||
                            nextToken.isBinaryOperator()){
                        throw new SintaxException("Invalid sequence! "+
                                token.getString()+" "+
                                nextToken.getString());
                    }
                }else{
                    if(nextToken.isClosedSeparator() ||
                            nextToken.isOperator()){
                        //OK
                    }else{
                        throw new SintaxException("Invalid sequence! "+
                                token.getString()+" "+
                                nextToken.getString());
                    }
                }
            }
            token=nextToken;
        }
    }

    /**
     * Collects each distinct identifier except pi, then sorts them in String order, so "y*x+X"
     * gives [X, x, y] because capitals sort first.
     */
    private List<String> getIdentifiers(List<Token> infix) {
        Token token;
        List<String> ids=Collections.synchronizedList(new ArrayList<String>());
        for(int i=0;i<infix.size();i++){
            token=infix.get(i);
            if( token.isIdentifier() && !token.matches("pi") &&
                    !ids.contains(token.getString()) ){
                ids.add(token.getString());
            }
        }
        Collections.sort(ids);
        return ids;
    }
    
    /**
     * Converts the checked list to postfix with an operator stack: operands go straight out,
     * function names and opening brackets are pushed, and an operator first pops the operators
     * that must apply before it. Example: "sin(x)+2*y" becomes x sin 2 y * +.
     */
    private List<Token> infixToPostfix(List<Token> infix){
        List<Token> postfix=Collections.synchronizedList(new ArrayList<Token>());
        Stack<Token> stack=new Stack<Token>();
        Token token;
        for(int i=0;i<infix.size();i++){
            token=infix.get(i);
            if(token.isIdentifier() || token.isLiteral()){
                postfix.add(token);
            }else{
                if(token.isOperator()){
                    // Unary signs are pushed without popping, so they wait for their operand;
                    // since ^ pops nothing, "-2^2" becomes 2 2 ^ - and evaluates to -4.
                    if(i==0 || infix.get(i-1).isOperator() ||
                            infix.get(i-1).isOpenSeparator() ){
                        stack.push(token);
                    }else{
                        // * and / pop unary signs, ^, * and / first, so they group to the left
                        // and "2^-3*4" is (2^-3)*4; ^ pops nothing, so "2^3^2" groups to the right.
                        if(token.matches("/") || token.matches("*")){
                            while( !stack.empty() && (stack.peek().isUnaryOperator() ||
                                    stack.peek().matches("^") ||
                                    stack.peek().matches("/") ||
                                    stack.peek().matches("*")) ){
                                postfix.add(stack.pop());
                            }
                        }else{
                            // + and - pop every operator, unary or binary, down to a bracket or
                            // function name, so they bind loosest and group left: "a-b+c" becomes
                            // a b - c +.
                            if( token.matches("+") || token.matches("-") ){
                                while( !stack.empty() &&
                                        stack.peek().isOperator() ){
                                    postfix.add(stack.pop());
                                }
                            }
                        }
                        stack.push(token);
                    }
                }else{
                    if(token.isKeyword() || token.isOpenSeparator()){
                        stack.push(token);
                    }else{
                        if(token.isClosedSeparator()){
                            // The matched brackets guarantee an opener below, so this loop stops
                            // before the stack empties.
                            while( !stack.peek().isOpenSeparator() ){
                                postfix.add(stack.pop());
                            }
                            //Discard separator.
                            stack.pop();
                            // A function name must be followed by its own bracket, so a name found
                            // directly below the discarded bracket owns this group and is emitted
                            // right after its argument.
                            if(!stack.empty() && stack.peek().isKeyword()){
                                postfix.add(stack.pop());
                            }
                        }
                    }
                }
            }
        }
        // Leftover operators come out from the top down, so the most recently pushed one applies
        // first.
        while(!stack.empty()){
            postfix.add(stack.pop());
        }
        return postfix;
    }
    
    /**
     * Builds the tree by reading the postfix list from its end and removing each token read, so
     * the recursion empties the list. A binary operator builds its right operand first because
     * that operand was emitted last: x 2 - yields - with left x and right 2.
     */
    private SintaxTreeNode createSintaxTree(List<Token> postfix){
        SintaxTreeNode left,right,node;
        Token token=postfix.get(postfix.size()-1);
        postfix.remove(postfix.size()-1);
        if(token.isBinaryOperator()){
            right=createSintaxTree(postfix);
            left=createSintaxTree(postfix);
            node=new SintaxTreeNode(token,left,right);
        }else{
            if(token.isKeyword() || token.isUnaryOperator()){
                //If '-', the argument is always in the left child.
                left=createSintaxTree(postfix);
                node=new SintaxTreeNode(token,left,null);
            }else{
                node=new SintaxTreeNode(token);
            }
        }
        return node;
    }
    
    /**
     * Stores the value as a constant and drops the name from the variables, so later names move
     * down one argument position: with variables [a, x], setValue("a", 2) leaves [x] and
     * evaluate(5) uses x = 5. Setting "pi" replaces its value.
     */
    public void setValue(String identifier,double value){
        constants.put(identifier, value);
        if(variables.contains(identifier)){
            variables.remove(identifier);
        }
    }
    
    public double evaluate(double... x){
        return evaluate(sintaxTreeRoot,x);
    }
    
    /**
     * Evaluates children before applying the node's token; literals are parsed again on every
     * call.
     */
    private double evaluate(SintaxTreeNode node,double... x){
        
        Token token=node.getToken();
        double value;
        if(token.isLiteral()){
            value=Double.parseDouble(token.getString());
        }else{
            if(token.isIdentifier()){
                if(constants.containsKey(token.getString())){
                    value=constants.get(token.getString());
                }else{
                    // Arguments match the sorted variables by index, and a variable past the end
                    // of x reads as 0, so for "x+y", evaluate(1) gives 1.
                    int i=variables.indexOf(token.getString());
                    if(i<x.length) value=x[i];
                    else value=0;
                }
            }else{
                if(token.isUnaryOperator()){
                    value=evaluate(node.getLeftChild(),x);
                    // Unary + returns the value unchanged.
                    if(token.matches("-")) value=-1*value;
                }else{
                    if(token.isBinaryOperator()){
                        if(token.matches("^")){
                            value=Math.pow(evaluate(node.getLeftChild(),x),
                                    evaluate(node.getRightChild(),x));
                        }else{
                            if(token.matches("/")){
                                value=evaluate(node.getLeftChild(),x)/
                                        evaluate(node.getRightChild(),x);
                            }else{
                                if(token.matches("*")){
                                    value=evaluate(node.getLeftChild(),x)*
                                            evaluate(node.getRightChild(),x);
                                }else{
                                    if(token.matches("-")){
                                        value=evaluate(node.getLeftChild(),x)-
                                                evaluate(node.getRightChild(),x);
                                    }else{
                                        // Among the binary operators, only + reaches this branch.
                                        value=evaluate(node.getLeftChild(),x)+
                                                evaluate(node.getRightChild(),x);
                                    }
                                }
                            }
                        }
                    }else{
                        // Function names are tried in turn; any name not matched earlier falls to
                        // tanh, the last of the names Token accepts.
                        if(token.matches("signum")){
                            value=Math.signum(evaluate(node.getLeftChild(),x));
                        }else{
                            if(token.matches("abs")){
                                value=Math.abs(evaluate(node.getLeftChild(),x));
                            }else{
                                if(token.matches("sqrt")){
                                    value=Math.sqrt(evaluate(node.getLeftChild(),x));
                                }else{
                                    if(token.matches("exp")){
                                        value=Math.exp(evaluate(node.getLeftChild(),x));
                                    }else{
                                        // ln is the natural logarithm, while log below is base 10.
                                        if(token.matches("ln")){
                                            value=Math.log(evaluate(node.getLeftChild(),x));
                                        }else{
                                            if(token.matches("log")){
                                                value=Math.log10(evaluate(node.getLeftChild(),x));
                                            }else{
                                                if(token.matches("log2")){
                                                    value=SLabsMath.log2(evaluate(node.getLeftChild(),x));
                                                }else{
                                                    if(token.matches("sin")){
                                                        value=Math.sin(evaluate(node.getLeftChild(),x));
                                                    }else{
                                                        if(token.matches("cos")){
                                                            value=Math.cos(evaluate(node.getLeftChild(),x));
                                                        }else{
                                                            if(token.matches("tan")){
                                                                value=Math.tan(evaluate(node.getLeftChild(),x));
                                                            }else{
                                                                if(token.matches("sinc")){
                                                                    value=SLabsMath.sinc(evaluate(node.getLeftChild(),x));
                                                                }else{
                                                                    if(token.matches("arcsin")){
                                                                        value=Math.asin(evaluate(node.getLeftChild(),x));
                                                                    }else{
                                                                        if(token.matches("arccos")){
                                                                            value=Math.acos(evaluate(node.getLeftChild(),x));
                                                                        }else{
                                                                            if(token.matches("arctan")){
                                                                                value=Math.atan(evaluate(node.getLeftChild(),x));
                                                                            }else{
                                                                                if(token.matches("sinh")){
                                                                                    value=Math.sinh(evaluate(node.getLeftChild(),x));
                                                                                }else{
                                                                                    if(token.matches("cosh")){
                                                                                        value=Math.cosh(evaluate(node.getLeftChild(),x));
                                                                                    }else{
                                                                                        value=Math.tanh(evaluate(node.getLeftChild(),x));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return value;
    }
    
}
