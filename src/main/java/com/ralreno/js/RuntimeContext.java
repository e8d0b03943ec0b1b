package com.ralreno.js;

import com.ralreno.js.dom.ASTNode;
import com.ralreno.js.dom.BreakStatement;
import com.ralreno.js.dom.ContinueStatement;
import com.ralreno.js.dom.DefName;
import com.ralreno.js.dom.FunctionDeclaration;
import com.ralreno.js.dom.RefName;
import com.ralreno.js.dom.ReturnStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Helper used to perform runtime verification on a javascript scope.
 */
public class RuntimeContext {

    /**
     * File locale de recherche
     * 
     * @associates <{RuntimeContext.Label}>
     * @supplierCardinality 1
     */
    private final Map labels = new HashMap();

    /**
     * Contexte parent
     * 
     * @supplierCardinality 1
     */
    private final RuntimeContext parent;

    /**
     * Liste des statements responsables du 'returned'
     * 
     * @associates <{ReturnStatement}>
     */
    private List returns;

    /**
     * Statement responsable du 'continued'
     */
    private ContinueStatement continued;

    /**
     * Liste des statements responsables du 'break'
     * 
     * @associates <{Statement}>
     */
    private List breaks;

    /**
     * Breaks lus dans une branche partielle (if else partiel)
     */
    private Set partialBreaks;

    /**
     * Returns lus dans une branche partielle (if else partiel)
     */
    private Set partialReturns;

    /**
     * Statement source
     */
    private final ASTNode node;

    /**
     * Nom du context
     */
    private final String name;

    /**
     * True si un break est possible (un branchement géré par un IF_ELSE est
     * partiellement "broken"
     */
    private boolean potentialBreaks;

    /**
     * @supplierCardinality 1
     */
    private RuntimeVisitors.IRuntimeProblemHandler runtimeProblemHandler;

    /**
     * Construit un context racine sur ce node AST avec un gestionnaire de
     * problèmes
     * 
     * @param node
     * @param name
     * @param runtimeProblemHandler
     */
    public RuntimeContext(ASTNode node, String name,
        RuntimeVisitors.IRuntimeProblemHandler runtimeProblemHandler) {
        this(node, null, name);
        this.runtimeProblemHandler = runtimeProblemHandler;
    }

    /**
     * Construit un context sur ce node AST et avec un parent
     * 
     * @param node
     * @param parent
     * @param name
     */
    public RuntimeContext(ASTNode node, RuntimeContext parent, String name) {
        this.parent = parent;
        this.name = name;
        this.node = node;
    }

    /**
     * @return le gestionnaire de problèmes de ce contexte ou d'un parent
     */
    protected RuntimeVisitors.IRuntimeProblemHandler getRuntimeProblemHandler() {
        if (runtimeProblemHandler != null) {
            return runtimeProblemHandler;
        } else {
            // Only the root context is built with a handler. Any other context relies on a chain
            // of parents reaching the root, or a NullPointerException occurs.
            return parent.getRuntimeProblemHandler();
        }
    }

    /**
     * @return Returns the parent.
     */
    public RuntimeContext getParent() {
        return parent;
    }

    public boolean isPartialBreaks() {
        if (partialBreaks != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPartialReturns() {
        if (partialReturns != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Indique si à ce niveau de l'arbre, un statement break a été rencontré
     * 
     * @return Returns the broke.
     */
    public boolean isBreaked() {
        if (breaks != null) {
            return true;
        } else {
            return false;
        }
    }

    public BreakStatement[] listBreaks() {
        // Callers must check isBreaked() first, because breaks stays null until the first break.
        return (BreakStatement[]) breaks.toArray(new BreakStatement[breaks
            .size()]);
    }

    /**
     * @param breakStatement The breakS to set.
     */
    public void addBreaked(BreakStatement breakStatement) {
        // A second break in the same context is reported, but it is still recorded, so every break
        // is kept.
        if (breaks != null) {
            getRuntimeProblemHandler().alreadyBreaked(breakStatement,
                listBreaks());
        } else {
            breaks = new ArrayList();
        }
        breaks.add(breakStatement);
    }

    /**
     * @return Returns the continued.
     */
    public ContinueStatement getContinued() {
        return continued;
    }

    /**
     * @param continueStatement The continued to set.
     */
    public void setContinued(ContinueStatement continueStatement) {
        if (continued != null) {
            getRuntimeProblemHandler().alreadyContinued(continueStatement,
                continued);
        }
        this.continued = continueStatement;
    }

    /**
     * @return Returns the returnSs.
     */
    public ReturnStatement[] listReturns() {
        // Callers must check isReturned() first, because returns stays null until the first
        // return.
        return (ReturnStatement[]) returns.toArray(new ReturnStatement[returns
            .size()]);
    }

    /**
     * Renvoie true si un return a été lue
     */
    public boolean isReturned() {
        if (returns != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param returnStatement
     */
    public void setReturned(ReturnStatement returnStatement) {
        // Later returns are reported as duplicates, but they are still kept in the list.
        if (returns != null) {
            getRuntimeProblemHandler().alreadyReturned(returnStatement,
                listReturns());
        } else {
            returns = new ArrayList();
        }
        returns.add(returnStatement);
    }

    /**
     * Les returns lus deviennent partiels : le contexte (corps de boucle) peut
     * ne pas être exécuté
     */
    public void setPartialReturned() {
        addPartialReturns(returns);
        returns = null;
    }

    /**
     * @return Returns the node.
     */
    public ASTNode getNode() {
        return node;
    }

    /**
     * Déclare une définition dans ce contexte
     */
    public void addDef(DefName node, boolean initialize) {
        String name = node.getName();

        // recherche d'un label JS
        Label label = searchLabel(name);

        // Cas d'une redefinition en cours
        if (label != null && label.runtimeContext != this) {
            getRuntimeProblemHandler().duplicateDeclaration(
                label.getLastDef(), node);
            // Reset so a new label is created in this context below.
            label = null;
        }

        // Creation naturelle sinon
        if (label == null) {
            label = new Label(this, name);
        }

        // Declaration simple
        label.declareDef(node, initialize);
    }

    /**
     * Recherche une declaration par son nom utilisé par le runtime
     * 
     * @param name
     * @return le label trouvé, ou null
     */
    private Label searchLabel(String name) {
        // The nearest context wins, so an inner label shadows an outer label with the same name.
        for (RuntimeContext rc = this; rc != null; rc = rc.getParent()) {
            Label label = (Label) rc.labels.get(name);
            if (label != null) {
                return label;
            }

        }
        return null;
    }

    protected Label createChildLabel(RuntimeContext rc, String name) {
        // This recurses up until some ancestor holds the name. If no ancestor does, the root's
        // getParent() is null and this fails.
        Label parentLabel = (Label) rc.getParent().labels.get(name);
        if (parentLabel == null) {
            parentLabel = createChildLabel(rc.getParent(), name);
        }
        // parent context is earlier, create a child
        return new Label(rc, parentLabel);
    }

    public void addRef(RefName refName, boolean initialize) {
        String name = refName.getName();
        // recherche d'un label JS
        Label label = searchLabel(name);

        // label found in an outer context
        if (label != null && label.runtimeContext != this) {
            // Walk up from this context to the one owning the label, recording each context
            // passed. rcs.add(0, ...) keeps them outermost first, so the chain of child labels is
            // built from the owner down to this context. The loop ends because searchLabel already
            // found the name in some ancestor.
            List rcs = new ArrayList();
            RuntimeContext rc = this;

            do {
                label = (Label) rc.labels.get(name);

                // si un label est trouvé, il faut simuler des confirmations dans les contextes inconnus
                if (label != null) {
                    for (Iterator it = rcs.iterator(); it.hasNext();) {
                        RuntimeContext rc1 = (RuntimeContext) it.next();
                        // Each new Label registers itself in rc1.labels and links to the previous
                        // one. After the loop, label is the child that belongs to this context, so
                        // later reads and writes stay local until a merge pushes them up.
                        label = new Label(rc1, label);
                    }
                    break;
                } else {
                    // sinon, on enregistre le contexte et on remonte
                    rcs.add(0, rc);
                    rc = rc.getParent();
                }
            } while (true);
        }

        // An undeclared name gets a local label, so a later reference to the same name is not
        // reported again. Its initialization is not checked, because notDefined was already
        // reported.
        boolean notDefined = false;
        // Creation naturelle sinon
        if (label == null) {
            notDefined = true;
            getRuntimeProblemHandler().notDefined(refName);
            label = new Label(this, name);
        }

        if (!notDefined) {
            // A read of a name with no assignment in this label, or in any parent label, is
            // reported, with the last known definition.
            if (!initialize && !label.isDefined()) {
                getRuntimeProblemHandler().notInitialized(refName,
                    label.getLastDef(), label.intraFunctionScope);
            }
        }

        label.addRef(refName, initialize);
    }

    /**
     * Set qui enregistre les labels accedées en lecture à partir des contextes externes Un label est considéré comme
     * externe si :
     * 
     * - il a été accedé par VRef
     * 
     * 
     * @return les labels accedés
     */
    private Collection listAccessedLabels() {
        Set labels = new HashSet();
        for (Iterator it = this.labels.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();

            Label label = (Label) entry.getValue();

            // Label local -> skipe
            if (label.parentLabel == null) {
                // Labels owned by this context (no parent label) are not outer variables, so they
                // are never reported upward.
                continue;
            }

            for (Iterator it2 = label.assignments.iterator(); it2.hasNext();) {
                Label.Assignment ass = (Label.Assignment) it2.next();
                if (!ass.accessNode.isEmpty()) {
                    labels.add(label);
                    break;
                }
            }
        }
        return labels;
    }

    /** Set qui enregistre les labels initialisées dans le contexte en cours
     * @return les labels initialisés
     */
    private Collection listInitializedLabels() {
        Set labels = new HashSet();
        for (Iterator it = this.labels.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();

            Label label = (Label) entry.getValue();

            // Label local -> skipe
            if (label.parentLabel == null) {
                continue;
            }

            for (Iterator it2 = label.assignments.iterator(); it2.hasNext();) {
                Label.Assignment ass = (Label.Assignment) it2.next();
                if (ass.assignmentNode != null) {
                    labels.add(label);
                    break;
                }
            }
        }
        return labels;
    }

    /** Permet de déclarer dans le context en cours un ensemble de labels initialisées par un child on scope
     * @param initialized
     * @param accessed
     */
    private void addInitializedLabels(Collection initialized, Collection accessed) {
        // accs is a copy, so removing entries does not change the caller's collection. Labels that
        // are both initialized and read are handled in the first loop. Only labels that were read
        // but not initialized remain for the second loop.
        Set accs = new HashSet(accessed);
        for (Iterator it = initialized.iterator(); it.hasNext();) {
            Label childLabel = (Label) it.next();
            Label label = (Label) labels.get(childLabel.name);
            if (label == null) {
                label = new Label(this, childLabel);
            }

            // The label is looked up by name, so an existing label in this context receives the
            // child's assignments. Otherwise a child of the child's label is created here.
            addAnonymousAccess(label, childLabel, true, accs.remove(childLabel));
        }

        // Pour les accès non initialisés, je les rajoute sans assignement
        for (Iterator it = accs.iterator(); it.hasNext();) {
            Label childLabel = (Label) it.next();
            Label label = (Label) labels.get(childLabel.name);
            if (label == null) {
                label = new Label(this, childLabel);
            }

            addAnonymousAccess(label, childLabel, false, true);
        }
    }

    /** Permet de répercuter vers un label parent ses mises à jours
     * @param label
     * @param sourceLabel
     * @param assignment
     * @param access
     */
    private void addAnonymousAccess(Label label, Label sourceLabel,
        boolean assignment, boolean access) {
        for (Iterator it = sourceLabel.assignments.iterator(); it.hasNext();) {
            Label.Assignment ass = (Label.Assignment) it.next();

            if (assignment && ass.assignmentNode != null) {
                label.assignments.add(ass);
                // Clearing the current entry makes the next read open a new entry, instead of
                // joining one merged from the child.
                label.currentAssignment = null;
            } else if (access && !ass.accessNode.isEmpty()) {
                label.assignments.add(ass);
                label.currentAssignment = null;
            }
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "[RuntimeContext '" + name + "' node='" + node + "\n"
            + "  preturned=" + partialReturns + " returned=" + returns + "\n"
            + "  pbreak=" + partialBreaks + " breaked=" + breaks + "\n"
            + "  continued=" + (continued != null) + "\n"
            + "  initialized=" + labels.values() + "]";
    }

    /**
     * Construit un label à partir de son noeud d'origine.
     */
    private static class Label {
        /**
         * Contexte d'execution
         * 
         * @supplierCardinality 1
         */
        private final RuntimeContext runtimeContext;

        /**
         * Decalre un historique de la declaration des labels En cas de collision, un message est envoyé au parent.
         * 
         * @associates < {Label}>
         * @supplierCardinality 1
         */
        private final Label parentLabel;

        /**
         * Liste des labels "child" de celui ci. En cas de declaration d'un label equivalent dans un noueau scope, le
         * label suivant le scope est complété par les labels du parent
         */
        private final List labelChildrens = new ArrayList();

        /**
         * Nom du label
         */
        private final String name;

        /**
         * Liste des definitions associés à ce label
         */
        private final List defs = new ArrayList();

        /**
         * Liste des assignements du label Tableau : contient un ASTNODE d'assignement et une liste des access à cette
         * valeur
         * 
         */
        // lecture/écritures précédentes
        private final List assignments = new ArrayList();

        // lecture(s) en cours
        private Assignment currentAssignment;

        /**
         * Flag spécial pour mettre en évidence des labels créés à l'interieur d'un "javacontext" et alimenter depuis
         * plusieurs fonctions
         */
        private boolean intraFunctionScope = false;

        /**
         * @param runtimeContext
         * @param name
         */
        public Label(RuntimeContext runtimeContext, String name) {
            this.name = name;

            this.runtimeContext = runtimeContext;
            this.parentLabel = null;
            runtimeContext.labels.put(name, this);
        }

        /**
         * Indique si le label a été défini
         */
        public boolean isDefined() {
            if (currentAssignment != null && currentAssignment.isDefined()) {
                return true;
            }
            for (Iterator it = assignments.iterator(); it.hasNext();) {
                Assignment assignment = (Assignment) it.next();
                if (assignment != null && assignment.isDefined()) {
                    return true;
                }
            }
            if (parentLabel != null) {
                return parentLabel.isDefined();
            }
            return false;
        }

        /**
         * @param runtimeContext
         * @param parentLabel
         */
        public Label(RuntimeContext runtimeContext, Label parentLabel) {
            this.name = parentLabel.name;

            this.runtimeContext = runtimeContext;
            this.parentLabel = parentLabel;

            // A context holds at most one label per name. A second child label for the same name
            // in one context is a logic error, not a JavaScript problem, so it is thrown instead
            // of reported.
            if (runtimeContext.labels.put(name, this) != null) {
                throw new IllegalStateException("Label collision !");
            }
            parentLabel.labelChildrens.add(this);

            // Si le labels ont les mêmes parents pas de restriction spécial
            if (parentLabel.runtimeContext != runtimeContext) {

                RuntimeContext c = runtimeContext;
                do {
                    if (c.getNode().getParent() instanceof FunctionDeclaration) {
                        intraFunctionScope  = true;
                        return;
                    }
                    
                    if (c == parentLabel.runtimeContext){
                        break;
                    }
                    
                    c = c.getParent();
                } while (true);
            }
        }

        public void verifyInitialization(RefName ref) {
            // Any entry, including one that only holds reads, counts here. This is looser than
            // isDefined.
            if (assignments.size() > 0) {
                return;
            }
            runtimeContext.getRuntimeProblemHandler().notInitialized(ref,
                getLastDef(), intraFunctionScope);
        }

        /**
         * @param refName
         * @param initialize
         */
        public void addRef(RefName refName, boolean initialize) {
            if (!initialize) {
                // Consecutive reads share the current entry. A read right after a write attaches
                // to that write.
                if (currentAssignment == null) {
                    addAssignment(null);
                }
                currentAssignment.addAccessNode(refName);
            } else {
                addAssignment(refName);
            }
        }

        /**
         * @return Returns the runtimeContext.
         */
        public RuntimeContext getRuntimeContext() {
            return runtimeContext;
        }

        /**
         * @return Renvoie la dernière définition effectuée sur ce label Si la liste des défs est vide, alors celle du
         *         parent est retournée.
         */
        public DefName getLastDef() {
            if (defs.isEmpty()) {
                if (parentLabel != null) {
                    return parentLabel.getLastDef();
                }
                return null;
            }
            return (DefName) defs.get(defs.size() - 1);
        }

        /**
         * Ajoute une défintion au context en cours
         * 
         * @param def
         */
        public void declareDef(DefName def, boolean initialize) {
            defs.add(def);
            // Each redeclaration in the same scope is reported against the first definition.
            if (defs.size() > 1) {
                runtimeContext.getRuntimeProblemHandler().duplicateDeclaration(
                    (DefName) defs.get(0), def);
            }

            if (initialize) {
                addAssignment(def);
            }
        }

        /**
         * Renvoie la dernière assignation du label qui n'a pas été lue
         * 
         * @return le noeud d'assignation, ou null
         */
        protected ASTNode searchRead() {
            // Scan backwards from the newest entry. The first entry found that has been read stops
            // the search. The first entry that holds an assignment and has no reads yet is
            // returned as a value overwritten before being read. For example, with entries [x=1
            // read][x=2], x=2 is returned. With [x=1][read], null is returned.
            if (!assignments.isEmpty()) {
                for (int i=assignments.size()-1;i>=0;i--) {
                    Assignment la = (Assignment) assignments.get(i);
                    if (!la.accessNode.isEmpty()){ 
                        break;
                    }
                    if (la.assignmentNode != null) {
                        return la.assignmentNode;
                    }
                }
                return null;
            }
            // Only when this label has no entries of its own does the search defer to the
            // enclosing scope's label.
            if (parentLabel != null) {
                return parentLabel.searchRead();
            }
            return null;
        }

        /**
         * Ajoute une assignation
         * 
         * @param assignmentNode
         */
        public void addAssignment(ASTNode assignmentNode) {
            // Only real writes check for an unread earlier value. A null node opens a read-only
            // entry, which addRef uses to collect accesses.
            if (assignmentNode != null) {
                ASTNode unreadAssignment = searchRead();
                if (unreadAssignment != null) {
                    runtimeContext.getRuntimeProblemHandler().neverRead(
                        unreadAssignment, assignmentNode);
                }
            }
            // Every write starts a new entry, so reads that come after it attach to this write and
            // not to earlier ones.
            currentAssignment = new Assignment(assignmentNode);
            assignments.add(currentAssignment);
        }

        //
        // classes internes ...
        //
        private class Assignment {
            private ASTNode assignmentNode;

            private Assignment inheritedAssignment;

            private List accessNode = new ArrayList();

            private Assignment(ASTNode assignmentNode) {
                this.assignmentNode = assignmentNode;
                this.inheritedAssignment = null;
            }

            private Assignment(Assignment inheritedAssignment) {
                this.inheritedAssignment = inheritedAssignment;
                // This shares the inherited access list rather than copying it, so reads added
                // through either entry appear in both.
                this.accessNode = inheritedAssignment.accessNode;
            }

            public boolean isDefined() {
                if (assignmentNode != null) {
                    return true;
                }

                return false;
            }

            public void addAccessNode(RefName refName) {
                this.accessNode.add(refName);
            }

            public RefName[] listRefs() {
                return (RefName[]) accessNode
                    .toArray(new RefName[accessNode.size()]);
            }
        }

        /**
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            // Labels are equal by name only, so sets merging labels from sibling branches collapse
            // labels with the same name into one.
            if (obj != null && obj instanceof Label) {
                Label label = (Label) obj;
                return label.name.equals(this.name);
            }
            return false;
        }

        /**
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            return name.hashCode();
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {

            String access = "";
            if (assignments.size() > 0) {

                for (Iterator it = assignments.iterator(); it.hasNext();) {
                    Assignment ass = (Assignment) it.next();
                    access += "{";
                    if (ass.assignmentNode != null) {
                        access += "D:" + ass.assignmentNode + ",";
                    }

                    if (ass.accessNode.size() > 0) {
                        access += "R:" + ass.accessNode;
                    }
                    access += "}";
                }
            }

            return "[Label " + name + " =" + access + "]";
        }
    }

    /**
     * Fusionne l'état d'un enfant dans le parent.
     * 
     * @param childContext
     */
    public void mergeChild(RuntimeContext childContext,
        boolean catchBreakContinues, boolean catchErrors, boolean mergeVars) {
        // Partial returns from the child always propagate, even when breaks and continues are
        // caught by this context.
        addPartialReturns(childContext.partialReturns);

        List returnStatements = childContext.returns;
        if (returnStatements != null) {
            if (this.returns == null) {
                this.returns = new ArrayList();
            }
            this.returns.addAll(returnStatements);
        }
        // A loop-like context passes true here so that break and continue stop at it. Returns
        // still propagate.
        if (!catchBreakContinues) {
            addPartialBreaks(childContext.partialBreaks);

            if (childContext.breaks != null) {
                if (this.breaks == null) {
                    this.breaks = new ArrayList();
                }
                this.breaks.addAll(childContext.breaks);
            }

            // Only the first continue seen is kept, and it is not reported as a duplicate here.
            if (this.continued == null) {
                this.continued = childContext.getContinued();
            }
        }

        // When variables are not merged, only reads that reach outer labels are passed up, without
        // the child's assignments.
        Collection initialized = Collections.EMPTY_LIST;
        if (mergeVars) {
            initialized = childContext.listInitializedLabels();
        }
        addInitializedLabels(initialized, childContext.listAccessedLabels());
    }

    /**
     * @param breaks
     */
    private void addPartialBreaks(Collection breaks) {
        if (breaks == null || breaks.isEmpty()) {
            return;
        }
        if (partialBreaks == null) {
            partialBreaks = new HashSet();
        }
        this.partialBreaks.addAll(breaks);
    }

    /**
     * @param returns
     */
    private void addPartialReturns(Collection returns) {
        if (returns == null || returns.isEmpty()) {
            return;
        }
        if (partialReturns == null) {
            partialReturns = new HashSet();
        }

        this.partialReturns.addAll(returns);
    }

    /**
     * Fusionne l'état d'un ensemble d'enfants dans le parent.
     * 
     * @param ctx
     */
    public void mergeChildren(RuntimeContext[] ctx,
        boolean catchBreakContinues, boolean catchErrors) {
        // A null slot stands for a branch with no context, such as a missing else. That branch may
        // fall through, so a return or break in the other branches is never guaranteed.
        boolean partial = false;
        List lctx = new ArrayList();
        for (int i = 0; i < ctx.length; i++) {
            if (ctx[i] != null) {
                lctx.add(ctx[i]);
            } else {
                partial = true;
            }
        }

        if (lctx.isEmpty()) {
            return;
        }

        RuntimeContext[] contexts = (RuntimeContext[]) lctx
            .toArray(new RuntimeContext[lctx.size()]);

        List returns = null;
        List breaks = null;

        Set access = new HashSet();
        access.addAll(contexts[0].listAccessedLabels());
        Set initialized = new HashSet();

        // A returning branch adds nothing to the set of variables initialized on every path,
        // because control does not continue past it.
        if (contexts[0].isReturned()) {
            // Partial retourn on ajoute pas aux returns possibles
            if (!partial) { // si partial, c pas evident que soit returné!
                returns = new ArrayList(contexts[0].returns);
            }
            addPartialReturns(contexts[0].returns);
        } else {
            // ignoré si returned ... ou si partial : l'autre chemin n'initialise rien
            if (!partial) {
                initialized.addAll(contexts[0].listInitializedLabels());
            }

            if (contexts[0].breaks != null) {
                // Partial break on ajoute pas aux breaks possibles
                if (!partial) { // si partial, c pas evident que soit break!
                    breaks = new ArrayList(contexts[0].breaks);
                }
                addPartialBreaks(contexts[0].breaks);
            }
        }

        addPartialReturns(contexts[0].partialReturns);
        addPartialBreaks(contexts[0].partialBreaks);

        for (int i = 1; i < contexts.length; i++) {
            access.addAll(contexts[i].listAccessedLabels());
            if (contexts[i].partialReturns != null) {
                addPartialReturns(contexts[i].partialReturns);
            }
            if (contexts[i].isReturned()) {
                if (returns != null) {
                    returns.addAll(contexts[i].returns);
                }
                addPartialReturns(contexts[i].returns);
            } else {
                // A break stays guaranteed only while every non-returning branch so far has
                // broken. One branch that does not break clears it.
                if (breaks != null) {
                    if (contexts[i].breaks != null) {
                        breaks.addAll(contexts[i].breaks);
                    } else {
                        // ce contexte ne break pas : le break n'est plus garanti
                        breaks = null;
                    }
                }
                addPartialBreaks(contexts[i].breaks);
                if (contexts[i].partialBreaks != null) {
                    addPartialBreaks(contexts[i].partialBreaks);
                }

                // If all earlier branches returned, initialized may hold only the first branch's
                // labels or nothing, so this branch adds its labels. Otherwise the intersection
                // keeps only labels initialized on every path that continues.
                if (returns != null) {
                    returns = null; // car un des contextes n'a pas retourné
                    initialized.addAll(contexts[i].listInitializedLabels());
                } else {
                    initialized.retainAll(contexts[i].listInitializedLabels());
                }
            }
        }

        // Effacement des returns et breaks garantis dans les partials
        if (returns != null) {
            if (this.returns == null) {
                this.returns = new ArrayList();
            }
            this.returns.addAll(returns);
            partialReturns.removeAll(returns);
        }
        if (breaks != null) {
            if (this.breaks == null) {
                this.breaks = new ArrayList();
            }
            this.breaks.addAll(breaks);
            // partialBreaks is non-null here, because contexts[0].breaks was added to it when the
            // breaks list was created.
            this.partialBreaks.removeAll(breaks);
        }

        addInitializedLabels(initialized, access);
    }

    /**
     * Vérifie qu'il n'y a pas des labels déclarés qui ne sont pas utilisés
     */
    public void verifyUnusedLabels() {
        for (Iterator it = labels.values().iterator(); it.hasNext();) {
            Label label = (Label) it.next();
            // si dans le scope precedent, on passe
            if (label.parentLabel != null) {
                continue;
            }

            // label déclaré sans assignation ni lecture
            if (label.assignments.isEmpty()) {
                continue;
            }

            // dernière assignation du label
            Label.Assignment la = (Label.Assignment) label.assignments.get(label.assignments.size()-1);
            // Only the final entry is checked. An assignment that nobody reads before the scope
            // ends is reported with no overwriting node.
            if (la.accessNode.isEmpty()) {

                getRuntimeProblemHandler().neverRead(la.assignmentNode, null);
            }
        }
    }
    
}
